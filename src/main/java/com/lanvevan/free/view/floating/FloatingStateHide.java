/*
 * Hides the floating window 200 ms after entering this state. Unless the presenter is in
 * screen-locked playback, it also removes the window and stops FloatingService. Leaving the state
 * cancels a pending hide, starts the service again and unhides the window.
 */
package com.lanvevan.free.view.floating;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvevan.free.R;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.service.FloatingService;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateHide extends FloatingState {
    private static final String TAG = FloatingStateHide.class.getSimpleName();
    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates this
     * state.
     */
    Handler handler = new Handler();
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setWindowHidden(true);
            if(!presenter.isScreenLockedPlay()) {
                windowManager.removeView(window);
                Intent intent = new Intent(window.getContext(), FloatingService.class);
                window.getContext().stopService(intent);
            }
        }
    };

    public FloatingStateHide(FloatingVideoWindow window, MvPlayerPresenter presenter) {
        super(window, presenter);
        ButterKnife.bind(this, this.window);
    }

    @Override
    public final String getStateName() {
        return "hide";
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Scheduled only while the window is attached, so removeView is never called on a detached
        // window.
        if (window.getParent() != null) {
            handler.postDelayed(hideRunnable, 200);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Cancels a hide that has not run yet, so a quick exit leaves the window in place.
        handler.removeCallbacks(hideRunnable);
        // start service
        Intent intent = new Intent(window.getContext(), FloatingService.class);
        // startForegroundService exists only from API 26, the first level above N_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            window.getContext().startForegroundService(intent);
        else
            window.getContext().startService(intent);
        setWindowHidden(false);
    }
}
