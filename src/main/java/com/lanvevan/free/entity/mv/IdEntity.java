/*
 * Maps the id part of a YouTube search result. kind says which of the three ids is filled, and the
 * other two stay null.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * The id of a YouTube search result: kind tells which of the other ids is set.
 */
public class IdEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * For example "youtube#video" goes with videoId, "youtube#playlist" with playlistId and
     * "youtube#channel" with channelId.
     */
    private String kind;
    private String videoId;
    private String channelId;
    private String playlistId;

    public IdEntity() {
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
