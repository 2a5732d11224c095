package com.lanvevan.free.event.search;

import java.util.List;

/**
 * The suggestions for the text typed in the search box.
 */
public final class SearchSuggestEvent {
    public List<String> suggestions;

    public SearchSuggestEvent(List<String> suggestions) {
        this.suggestions = suggestions;
    }
}
