package com.lanvevan.free.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

/**
 * Day and date helpers, all in the device's time zone.
 */
public class DateUtils {

    /**
     * True when the time lies on an earlier calendar day than today, so a time stored yesterday
     * at 23:59 has expired at 00:00. A stored 0 has always expired. This drives the daily quota
     * reset.
     */
    public static boolean isExpired(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return then.get(Calendar.YEAR) < now.get(Calendar.YEAR);
        }
        return then.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Today's day of the week with Monday as 1 through Sunday as 7, so 1 is the Mnet update day
     * and 3 (Wednesday) the Oricon and Billboard one.
     */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Which charts update today; the same numbering as getDayOfWeek.
     */
    public static int getUpdateType() {
        return getDayOfWeek();
    }

    /**
     * Two-digit month, e.g. "03".
     */
    public static String getMonth(long timeMillis) {
        return new SimpleDateFormat("MM", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Two-digit day of the month, e.g. "07".
     */
    public static String getDay(long timeMillis) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Today as "yyyy.MM.dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
    }

    /**
     * The server's clock from the response's HTTP Date header, or null when it has none.
     */
    public static Date getServerDate(Response<?> response) {
        if (response == null) {
            return null;
        }
        return response.headers().getDate("Date");
    }
}
