/*
 * Finds the support library's message TextView inside a Snackbar's view and recolours it; setColor
 * is only another name for setTextColor.
 */
package com.lanvevan.free.utils;

import android.support.design.widget.Snackbar;
import android.widget.TextView;

/**
 * Colours a Snackbar's message text.
 */
public class SnackbarUtils {

    public static void setTextColor(Snackbar snackbar, int color) {
        TextView message = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        // If the view has no such id, nothing changes.
        if (message != null) {
            message.setTextColor(color);
        }
    }

    public static void setColor(Snackbar snackbar, int color) {
        setTextColor(snackbar, color);
    }
}
