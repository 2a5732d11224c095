/*
 * Listens for the close-system-dialogs broadcast and calls the listener's onHomePressed only when
 * the reason extra is homekey; the other reasons it tests lead to no action.
 */
package com.lanvevan.free.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String TAG = HomeWatcherReceiver.class.getSimpleName();

    /**
     * Set by whoever registers this receiver; while it is null, a home press is ignored.
     */
    public OnHomePressedListener listener;

    public HomeWatcherReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        new StringBuilder("onReceive: action: ").append(action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra("reason");
            new StringBuilder("reason: ").append(reason);

            // Calling equals on the constant keeps a missing reason extra from throwing.
            if ("homekey".equals(reason)) {
                // 短按Home键
                if (listener != null) {
                    listener.onHomePressed();
                }

            } else if ("recentapps".equals(reason)) {
                // 长按Home键 或者 activity切换键

            } else if ("lock".equals(reason)) {
                // 锁屏
            } else if ("assist".equals(reason)) {

            }
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }

}
