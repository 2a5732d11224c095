/*
 * Maps one thumbnail size: its URL together with its width and height.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * One thumbnail size of a YouTube snippet.
 */
public class ThumbnailsItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    /**
     * Width and height are in pixels and are 0 when the response leaves them out.
     */
    private int width;
    private int height;

    public ThumbnailsItemEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
