package com.lanvevan.free.entity.mv;

/**
 * The answer of /cache/yt: the URL to download the MP3 of a video from.
 */
public class DownloadItem {
    private String url;

    public DownloadItem() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
