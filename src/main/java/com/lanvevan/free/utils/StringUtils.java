package com.lanvevan.free.utils;

import java.net.URI;

/**
 * Null-safe string helpers. nullToEmpty, orEmpty, safeString, toSafeString, getStateName and
 * normalize are one operation under the names the callers use: null becomes "".
 */
public class StringUtils {
    /**
     * Longest text truncate keeps before it adds "...".
     */
    private static final int MAX_TITLE_LENGTH = 20;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String orEmpty(String s) {
        return nullToEmpty(s);
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    public static String getStateName(String s) {
        return nullToEmpty(s);
    }

    public static String normalize(String s) {
        return nullToEmpty(s);
    }

    /**
     * True for an absolute http or https URL with a host, such as "http://127.0.0.1:8080/".
     */
    public static boolean isValidUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && isNotEmpty(uri.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shortens a title for a dialog message: longer than MAX_TITLE_LENGTH characters, it keeps
     * that many and adds "...". Null gives "".
     */
    public static String truncate(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > MAX_TITLE_LENGTH ? s.substring(0, MAX_TITLE_LENGTH) + "..." : s;
    }
}
