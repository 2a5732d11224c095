package com.lanvevan.free.analytics;

/**
 * Named analytics events. Each method logs one event through AnalyticsLogger: a fixed event name,
 * and the argument as its value where the method takes one. Methods that take a full event name
 * log it as it is.
 */
public class Analytics {

    public static void logEvent(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void sendEvent(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void track(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void logReport(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void logBlocked(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void logPushClick(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void logRankingEvent(String listName) {
        AnalyticsLogger.logEvent(listName);
    }

    public static void logClick(String button) {
        AnalyticsLogger.logEvent("click", button);
    }

    public static void logAddToMenu(String kind) {
        AnalyticsLogger.logEvent("add_to_menu", kind);
    }

    public static void logMoreClick(String kind) {
        AnalyticsLogger.logEvent("more_click", kind);
    }

    public static void logDiscoverResult(String result) {
        AnalyticsLogger.logEvent("discover_result", result);
    }

    /**
     * The argument names the list or request that came back empty.
     */
    public static void logEmptyResult(String source) {
        AnalyticsLogger.logEvent("empty_result", source);
    }

    /**
     * The position is the filter chip's index; callers offset it per filter row.
     */
    public static void logFilterEvent(int position) {
        AnalyticsLogger.logEvent("search_filter", String.valueOf(position));
    }

    public static void logFirstPageLoad() {
        AnalyticsLogger.logEvent("load_first_page");
    }

    public static void logNextPageLoad() {
        AnalyticsLogger.logEvent("load_next_page");
    }

    /**
     * A YouTube Data API key has run out of quota.
     */
    public static void logKeyExhausted() {
        AnalyticsLogger.logEvent("youtube_key_exhausted");
    }

    public static void logOrientation(String orientation) {
        AnalyticsLogger.logEvent("orientation", orientation);
    }

    public static void logOverlayPermission(boolean granted) {
        AnalyticsLogger.logEvent("overlay_permission", granted ? "granted" : "denied");
    }

    public static void logPage(String page) {
        AnalyticsLogger.logEvent("page", page);
    }

    public static void logPageOpen(String fromPage) {
        AnalyticsLogger.logEvent("page_open", fromPage);
    }

    public static void logPlayError(int errorCode) {
        AnalyticsLogger.logEvent("play_error", String.valueOf(errorCode));
    }

    public static void logPlaySource(String source) {
        AnalyticsLogger.logEvent("play_source", source);
    }

    public static void logPlaylist(String listName) {
        AnalyticsLogger.logEvent("playlist", listName);
    }

    public static void logSource(String source) {
        AnalyticsLogger.logEvent("source", source);
    }

    public static void logSearch() {
        AnalyticsLogger.logEvent("search");
    }

    public static void logYoutubeSearch() {
        AnalyticsLogger.logEvent("search_youtube");
    }

    public static void logSearchResult(String kind) {
        AnalyticsLogger.logEvent("search_result", kind);
    }

    /**
     * ok is false for a failed request; code is its HTTP status, 200 on success.
     */
    public static void logSearchResult(boolean ok, int code) {
        AnalyticsLogger.logEvent("search_result", (ok ? "success_" : "fail_") + code);
    }

    public static void trackBottomWindow() {
        AnalyticsLogger.logEvent("bottom_window");
    }

    public static void trackEditMvList(String from) {
        AnalyticsLogger.logEvent("edit_mv_list", from);
    }
}
