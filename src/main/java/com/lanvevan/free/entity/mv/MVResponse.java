/*
 * Maps the envelope of a YouTube Data API list response, generic over the item type. For example,
 * MVResponse<MVSearchEntity> holds a page of video search results. Paging goes through the two
 * tokens rather than through numbers.
 */
package com.lanvevan.free.entity.mv;

import java.util.List;

/**
 * The envelope of a YouTube Data API list response.
 */
public class MVResponse<T> {
    private String kind;
    private String etag;
    /**
     * Pass this as the page token of the next request to get the following page. The API leaves it
     * out on the last page, so it is then null.
     */
    private String nextPageToken;
    /**
     * Null on the first page.
     */
    private String prevPageToken;
    private PagerInfo pageInfo;
    /**
     * Holds the items of this page only. Their number is at most pageInfo's resultsPerPage.
     */
    private List<T> items;

    public MVResponse() {
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public String getPrevPageToken() {
        return prevPageToken;
    }

    public void setPrevPageToken(String prevPageToken) {
        this.prevPageToken = prevPageToken;
    }

    public PagerInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PagerInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
