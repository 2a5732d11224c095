package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * A collected (favourite) video, a row of the COLLECTION table. It is made from an MVEntity by a
 * JSON round trip, so its field names are those of MVEntity. id, the video id, is unique in the
 * table; collection false keeps the row but counts it as not collected.
 */
public class Collection implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long keyId;
    private String kind;
    private String etag;
    private String id;
    private SnippetEntity snippet;
    private ContentDetailsEntity contentDetails;
    private Long menuId;
    private String orderIndex;
    private Boolean collection;

    public Collection() {
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SnippetEntity getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetEntity snippet) {
        this.snippet = snippet;
    }

    public ContentDetailsEntity getContentDetails() {
        return contentDetails;
    }

    public void setContentDetails(ContentDetailsEntity contentDetails) {
        this.contentDetails = contentDetails;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Boolean getCollection() {
        return collection;
    }

    public void setCollection(Boolean collection) {
        this.collection = collection;
    }
}
