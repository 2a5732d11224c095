/*
 * Maps one YouTube video search result. Unlike Album, its id is a ResourceIdEntity, which carries
 * only a kind and a video id.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * A YouTube video search result.
 */
public class MVSearchEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String kind;
    private String etag;
    /**
     * The video id to play or look up is id.getVideoId().
     */
    private ResourceIdEntity id;
    private SnippetEntity snippet;

    public MVSearchEntity() {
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

    public ResourceIdEntity getId() {
        return id;
    }

    public void setId(ResourceIdEntity id) {
        this.id = id;
    }

    public SnippetEntity getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetEntity snippet) {
        this.snippet = snippet;
    }
}
