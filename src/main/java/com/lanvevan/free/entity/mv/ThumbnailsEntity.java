/*
 * Maps the thumbnails of a YouTube snippet, one entry per size. YouTube sends default and medium
 * for most items, but standard and maxres only for some, so those two can be null.
 */
package com.lanvevan.free.entity.mv;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The thumbnails of a YouTube snippet. The JSON key "default" is a Java keyword, so it is held
 * in defaultX.
 */
public class ThumbnailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both annotations are needed because Gson reads SerializedName and fastjson reads JSONField.
     * If either one is dropped, that library looks for the key "defaultX" and leaves this field
     * null.
     */
    @SerializedName("default")
    @JSONField(name = "default")
    private ThumbnailsItemEntity defaultX;
    /**
     * YouTube's default, medium and high sizes are 120x90, 320x180 and 480x360 pixels.
     */
    private ThumbnailsItemEntity medium;
    private ThumbnailsItemEntity high;
    /**
     * Standard is 640x480 and maxres 1280x720, where present.
     */
    private ThumbnailsItemEntity standard;
    private ThumbnailsItemEntity maxres;

    public ThumbnailsEntity() {
    }

    public ThumbnailsItemEntity getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(ThumbnailsItemEntity defaultX) {
        this.defaultX = defaultX;
    }

    public ThumbnailsItemEntity getMedium() {
        return medium;
    }

    public void setMedium(ThumbnailsItemEntity medium) {
        this.medium = medium;
    }

    public ThumbnailsItemEntity getHigh() {
        return high;
    }

    public void setHigh(ThumbnailsItemEntity high) {
        this.high = high;
    }

    public ThumbnailsItemEntity getStandard() {
        return standard;
    }

    public void setStandard(ThumbnailsItemEntity standard) {
        this.standard = standard;
    }

    public ThumbnailsItemEntity getMaxres() {
        return maxres;
    }

    public void setMaxres(ThumbnailsItemEntity maxres) {
        this.maxres = maxres;
    }
}
