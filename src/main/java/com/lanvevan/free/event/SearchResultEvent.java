/*
 * Pairs a success flag with a list of SearchList results; because the constructor is private,
 * instances come only from the static create factory.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.model.SearchList;

import java.util.List;

public final class SearchResultEvent {
    public boolean success;
    public List<SearchList> searchLists;

    private SearchResultEvent(boolean success, List<SearchList> searchLists) {
        this.success = success;
        this.searchLists = searchLists;
    }

    public static SearchResultEvent create(boolean success, List<SearchList> list) {
        return new SearchResultEvent(success, list);
    }

}
