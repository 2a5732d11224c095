/*
 * Maps the id of a YouTube video search result, which carries just the kind and the video id.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * The id of a YouTube video search result.
 */
public class ResourceIdEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String kind;
    /**
     * The id used to play the video or to request its details.
     */
    private String videoId;

    public ResourceIdEntity() {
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
}
