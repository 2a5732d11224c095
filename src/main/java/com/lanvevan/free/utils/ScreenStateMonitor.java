package com.lanvevan.free.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the screen broadcasts into listener calls. The owner registers `receiver` on `context`
 * for SCREEN_ON, SCREEN_OFF and USER_PRESENT, and unregisters it again.
 */
public class ScreenStateMonitor {
    public Context context;
    public ScreenStateListener listener;

    /**
     * SCREEN_OFF calls onScreenOff; SCREEN_ON and USER_PRESENT (unlocked) call onScreenOn.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onScreenOn();
            }
        }
    };

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
