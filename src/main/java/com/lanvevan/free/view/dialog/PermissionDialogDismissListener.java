/*
 * Closes the PermissionDialog's dialog on any click. The dialog field must already be set, or
 * onClick throws NullPointerException.
 */
package com.lanvevan.free.view.dialog;

import android.view.View;

/**
 * The permission dialog's default button: only closes the dialog.
 */
public class PermissionDialogDismissListener implements View.OnClickListener {
    private final PermissionDialog permissionDialog;

    public PermissionDialogDismissListener(PermissionDialog permissionDialog) {
        this.permissionDialog = permissionDialog;
    }

    @Override
    public void onClick(View v) {
        permissionDialog.dialog.dismiss();
    }
}
