package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * The contentDetails part of a YouTube item. duration is ISO 8601, for example "PT1H2M3S";
 * videoId is set on playlistItems results.
 */
public class ContentDetailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String videoId;
    private String duration;

    public ContentDetailsEntity() {
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
