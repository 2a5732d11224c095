/*
 * Maps the snippet part of a YouTube item. It also carries cache, durationInSeconds and heatIndex,
 * the same fields FMItem has, so backend track data fits into a YouTube-shaped item. Those three
 * fields are absent from plain YouTube responses, which leaves them null or 0.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * The snippet part of a YouTube item. cache is the URL of a cached MP3 of the item on the
 * backend, if there is one.
 */
public class SnippetEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A timestamp string as sent, kept unparsed.
     */
    private String publishedAt;
    private String channelId;
    private String title;
    private String description;
    /**
     * The thumbnail sizes; the ones the response lacks stay null.
     */
    private ThumbnailsEntity thumbnails;
    private String channelTitle;
    /**
     * Null when the backend holds no cached MP3 for the item.
     */
    private String cache;
    /**
     * 0 when no value was sent. It is separate from the ISO 8601 duration in ContentDetailsEntity.
     */
    private long durationInSeconds;
    /**
     * 0 when the server sends no score.
     */
    private float heatIndex;

    public SnippetEntity() {
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ThumbnailsEntity getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(ThumbnailsEntity thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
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
