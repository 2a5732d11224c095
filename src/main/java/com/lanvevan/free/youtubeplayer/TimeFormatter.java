package com.lanvevan.free.youtubeplayer;

import java.util.Locale;

/**
 * Formats a length in seconds for the player and the lists.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Player clock: 75 gives "01:15", 3725 gives "1:02:05". Negative values count as 0.
     */
    public static String format(long seconds) {
        long s = Math.max(0L, seconds);
        long hours = s / 3600L;
        long minutes = s % 3600L / 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, s % 60L);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, s % 60L);
    }

    /**
     * List subtitle: 75 gives "1:15", 3725 gives "1:02:05". Negative values count as 0.
     */
    public static String formatDuration(long seconds) {
        long s = Math.max(0L, seconds);
        long hours = s / 3600L;
        long minutes = s % 3600L / 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, s % 60L);
        }
        return String.format(Locale.US, "%d:%02d", minutes, s % 60L);
    }
}
