package com.lanvevan.free.entity.mv;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A YouTube video or a backend song, as the lists and the player use it. It is also a row of the
 * MV_ENTITY table: keyId is the row key, menuId the menu the row belongs to (0 history, -1 download
 * pending, -2 downloaded, above 0 a user menu) and orderIndex its position there as a number
 * string. collection, isSelect and fromControl are screen state and are not stored.
 */
public class MVEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long keyId;
    private String kind;
    private String etag;
    private String id;
    private SnippetEntity snippet;
    private ContentDetailsEntity contentDetails;
    private Long menuId;
    private String orderIndex;
    private boolean collection;
    private boolean isSelect;
    private boolean fromControl;

    public MVEntity() {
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

    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getFromControl() {
        return fromControl;
    }

    public void setFromControl(boolean fromControl) {
        this.fromControl = fromControl;
    }

    /**
     * A backend song (kind "m").
     */
    @JSONField(serialize = false)
    public boolean isMp3() {
        return "m".equals(kind);
    }

    /**
     * A YouTube video that is played from its MP3 (kind "ym").
     */
    @JSONField(serialize = false)
    public boolean isYoutubeMp3() {
        return "ym".equals(kind);
    }

    /**
     * A YouTube video that is played as a video (kind "yv").
     */
    @JSONField(serialize = false)
    public boolean isYoutubeVideo() {
        return "yv".equals(kind);
    }

    /**
     * Everything that is not a backend song has a YouTube id.
     */
    @JSONField(serialize = false)
    public boolean isYoutube() {
        return !isMp3();
    }
}
