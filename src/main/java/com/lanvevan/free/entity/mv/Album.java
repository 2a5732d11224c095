/*
 * Maps one YouTube search result that points to a playlist. Its id is an IdEntity, which carries a
 * playlist id, and its snippet holds the title and thumbnails.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * A YouTube search result for a playlist (kind "youtube#searchResult").
 */
public class Album implements Serializable {
    /**
     * Java serialization compares this value, so changing it makes copies written earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String kind;
    private String etag;
    /**
     * Read playlistId from here; the kind inside says which id is filled.
     */
    private IdEntity id;
    private SnippetEntity snippet;

    public Album() {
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

    public IdEntity getId() {
        return id;
    }

    public void setId(IdEntity id) {
        this.id = id;
    }

    public SnippetEntity getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetEntity snippet) {
        this.snippet = snippet;
    }
}
