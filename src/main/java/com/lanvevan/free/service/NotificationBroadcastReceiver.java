/*
 * Logs a "remove_push" analytics event for every broadcast received, without reading the context
 * or intent.
 */
package com.lanvevan.free.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvevan.free.analytics.Analytics;

public class NotificationBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
            Analytics.logEvent("remove_push");
    }
}
