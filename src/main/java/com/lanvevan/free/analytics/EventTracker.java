package com.lanvevan.free.analytics;

/**
 * Tracks the push-message events. They go to the same log as every other event.
 */
public class EventTracker {

    public static void track(String event) {
        AnalyticsLogger.logEvent(event);
    }
}
