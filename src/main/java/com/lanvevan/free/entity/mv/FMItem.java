/*
 * Maps one track from the backend. songId decides the source: when it is set the track is an MP3
 * song, and otherwise originalId is the YouTube video id. The length is held twice, as an ISO 8601
 * string and as a number of seconds. Both are set on their own, and nothing here keeps them in
 * step.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * A track from the backend. With songId set it is an MP3 song; otherwise originalId is the
 * YouTube video id. duration is ISO 8601 and cache the URL of a cached MP3, if any.
 */
public class FMItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null or unset means the track is a YouTube video found by originalId.
     */
    private String songId;
    private String originalId;
    private String songName;
    private String singerName;
    private String title;
    private String channelTitle;
    /**
     * Two artwork sizes are kept so that lists and larger views can each take the one they need.
     */
    private String artworkUrl;
    private String artworkBigUrl;
    /**
     * ISO 8601, for example "PT3M20S" for three minutes twenty seconds, that is 200 in
     * durationInSeconds.
     */
    private String duration;
    /**
     * Null when the backend has no cached MP3 for the track.
     */
    private String cache;
    /**
     * 0 when the server sends no value.
     */
    private long durationInSeconds;
    /**
     * A float score; 0 when it is not sent.
     */
    private float heatIndex;

    public FMItem() {
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public String getArtworkBigUrl() {
        return artworkBigUrl;
    }

    public void setArtworkBigUrl(String artworkBigUrl) {
        this.artworkBigUrl = artworkBigUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public long getDurationInSeconds() {
        return durationInSeconds;
    }

    public void setDurationInSeconds(long durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public float getHeatIndex() {
        return heatIndex;
    }

    public void setHeatIndex(float heatIndex) {
        this.heatIndex = heatIndex;
    }
}
