/*
 * Wraps one public keyword string, stored as given, whether empty or null.
 */
package com.lanvevan.free.event;

public final class SearchKeywordEvent {
    public String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
