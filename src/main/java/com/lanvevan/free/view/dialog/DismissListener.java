/*
 * Click listener that closes the dialog held by a CustomTimeDialog; that dialog field must be set
 * before a click.
 */
package com.lanvevan.free.view.dialog;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
    final CustomTimeDialog dialog;

    public DismissListener(CustomTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
