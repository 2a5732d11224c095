package com.lanvevan.free.utils;

public final class AppConstants {

    /**
     * Boxed Long; compare it against other Long values with equals.
     */
    public static final Long ZERO_ID = Long.valueOf(0L);
    public static String VIDEO_WINDOW_SHOW_KEY = "VIDEOWINDOWISSHOW";

    public static String PICTURE_CACHE_DIR = "sdcard/JChatDemo/pictures/";
}
