package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * A playlist: type "MusicFm" is a backend category (id), "SingerFM" a singer (originalId is the
 * singer id), anything else a YouTube playlist (originalId). A collected playlist is a row of the
 * MV_PLAYLIST_ENTITY table, keyed by keyId and unique by originalId.
 */
public class MvPlaylistEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long keyId;
    private int id;
    private String originalId;
    private String title;
    private String img;
    private String type;
    private int tracksCount;

    public MvPlaylistEntity() {
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTracksCount() {
        return tracksCount;
    }

    public void setTracksCount(int tracksCount) {
        this.tracksCount = tracksCount;
    }
}
