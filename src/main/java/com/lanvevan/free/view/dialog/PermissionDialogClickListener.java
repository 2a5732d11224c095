package com.lanvevan.free.view.dialog;

import android.view.View;

/**
 * A button of the permission dialog: runs its action, then closes the dialog.
 */
public class PermissionDialogClickListener implements View.OnClickListener {
    private final PermissionDialog permissionDialog;
    private final View.OnClickListener click;

    public PermissionDialogClickListener(PermissionDialog permissionDialog, View.OnClickListener click) {
        this.permissionDialog = permissionDialog;
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        click.onClick(v);
        permissionDialog.dialog.dismiss();
    }
}
