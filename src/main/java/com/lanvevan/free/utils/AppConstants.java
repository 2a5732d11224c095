package com.lanvevan.free.utils;

public final class AppConstants {

    /**
     * Boxed Long; compare it against other Long values with equals.
     */
    public static final Long ZERO_ID = Long.valueOf(0L);
    /**
     * The key of the history menu, the menu the player writes played entries to.
     */
    public static final Long HISTORY_MENU_ID = ZERO_ID;
    public static String VIDEO_WINDOW_SHOW_KEY = "VIDEOWINDOWISSHOW";

    public static String PICTURE_CACHE_DIR = "sdcard/JChatDemo/pictures/";
}
