package com.lanvevan.free.view.floating;

import android.view.View;

import com.lanvevan.free.youtubeplayer.YouTubePlayerListener;

/**
 * Keeps the floating window's cover image in step with the YouTube player: the video replaces the
 * cover while it plays, and the cover comes back when the video ends, stops before starting or
 * fails.
 */
public final class FloatingVideoWindowYoutubeListener extends YouTubePlayerListener {

    final FloatingVideoWindow window;

    public FloatingVideoWindowYoutubeListener(FloatingVideoWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void onStateChange(int state) {
        // 1 playing; 0 ended, -1 unstarted
        if (state == 1) {
            window.player_im.setVisibility(View.INVISIBLE);
            window.player_path.setVisibility(View.INVISIBLE);
        } else if (state == 0 || state == -1) {
            window.player_im.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int errorReason, String errorMessage) {
        window.player_im.setVisibility(View.VISIBLE);
    }
}
