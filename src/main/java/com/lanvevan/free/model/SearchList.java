package com.lanvevan.free.model;

/**
 * A search keyword: a tag from the server, or an entry of the search history (a row of the
 * SEARCH_LIST table, unique by keyword; time is when it was last searched).
 */
public class SearchList {
    private Long keyId;
    private String keyword;
    private long time;

    public SearchList() {
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
