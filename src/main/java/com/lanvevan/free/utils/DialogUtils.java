package com.lanvevan.free.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lanvevan.free.R;

/**
 * One loading dialog for the whole app. Showing it again replaces the one that is open, and
 * dismissing it when none is open does nothing. show/dismiss are the same as
 * showLoading/dismissLoading.
 */
public class DialogUtils {
    private static ProgressDialog loadingDialog;

    /**
     * The player background colours, reused for the playlist cards in turn.
     */
    private static final int[] POSITION_COLORS = {
            R.color.floating_1, R.color.floating_2, R.color.floating_3, R.color.floating_4,
            R.color.floating_5, R.color.floating_6, R.color.floating_7
    };

    public static void showLoading(Context context) {
        showLoading(context, "");
    }

    /**
     * An empty message shows the spinner alone. A finishing activity gets no dialog.
     */
    public static void showLoading(Context context, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(message == null ? "" : message);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        ProgressDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the dialog's window went away with its activity
                e.printStackTrace();
            }
        }
    }

    public static void show(Context context, String message) {
        showLoading(context, message);
    }

    public static void dismiss() {
        dismissLoading();
    }

    /**
     * Background colour resource for the card at this position: 7 colours in turn.
     */
    public static int getPositionColor(int position) {
        return POSITION_COLORS[Math.abs(position) % POSITION_COLORS.length];
    }

    /**
     * The rank shown for the card at this position, counting from 1.
     */
    public static String getRankLabel(int position) {
        return String.valueOf(position + 1);
    }
}
