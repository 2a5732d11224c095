package com.lanvevan.free.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that replace each other: a new message cancels the one still showing. Calls from
 * any thread are moved to the main thread.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(final String message, Context context) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message, appContext);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(message, appContext);
                }
            });
        }
    }

    public static void showToast(String message, Context context) {
        show(message, context);
    }

    private static void showNow(String message, Context context) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
