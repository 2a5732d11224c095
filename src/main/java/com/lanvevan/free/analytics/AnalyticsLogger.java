package com.lanvevan.free.analytics;

import android.util.Log;

/**
 * Writes analytics events to the app's own log under the tag "Analytics". No analytics service
 * receives them; an event is one log line, "event" or "event: value".
 */
public class AnalyticsLogger {
    public static final String TAG = "Analytics";

    public static void logEvent(String event) {
        Log.i(TAG, String.valueOf(event));
    }

    /**
     * The value is the event's one parameter, for example "installType: new2.1.1".
     */
    public static void logEvent(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    /**
     * Same line as logEvent; the ad and player code use this name.
     */
    public static void log(String event) {
        logEvent(event);
    }
}
