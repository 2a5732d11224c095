package com.lanvevan.free.youtubeplayer;

import com.lanvevan.free.service.PlaybackController;

/**
 * Callbacks of YouTubePlayerView, fed by the IFrame player page through its JS bridge. Every
 * callback does nothing here, so a listener overrides only the ones it needs.
 */
public abstract class YouTubePlayerListener implements PlaybackController.PlaybackListener {

    public YouTubePlayerListener() {
    }

    // The IFrame player is ready to load videos.
    public void onReady() {
    }

    /**
     * IFrame states: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued.
     */
    public void onStateChange(int state) {
    }

    public void onPlaybackQualityChange(int quality) {
    }

    public void onVideoQuality(String quality) {
    }

    public void onVideoDuration(float duration) {
    }

    public void onCurrentSecond(float currentSecond) {
    }

    public void onVideoId(String videoId) {
    }

    public void onError(int errorReason) {
    }

    public void onError(int errorReason, String errorMessage) {
    }

    // A link the page tried to open, such as the YouTube logo or title.
    public void onYouTubeLink(String link) {
    }
}
