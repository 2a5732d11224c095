/*
 * Receives callbacks from the MP3 player and turns them into updates of the presenter's shared
 * fields and player state. Most handlers act only when the presenter's active player is the MP3
 * controller, so events from the idle controller change nothing. ExoPlayer-style events (player
 * error, ended state, seek processed) are routed into the MediaPlayer-style onError, onCompletion
 * and onSeekComplete handlers with a null player. Every handled event also cancels the presenter's
 * pending stall check.
 */
package com.lanvevan.free.presenter.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.player.PlayerListenerBase;

final class MvPlayerListener extends PlayerListenerBase {

    final MvPlayerPresenter mvPlayerPresenter;

    MvPlayerListener(MvPlayerPresenter mvPlayerPresenter) {
        this.mvPlayerPresenter = mvPlayerPresenter;
    }

    /**
     * ExoPlayer errors reuse the MediaPlayer error path, with the error type as the what code and
     * 0 as extra.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            onError(null, error.type, 0);
        }
    }

    /**
     * The duration is read from the MP3 player, not from the timeline, and only once the timeline
     * has content. A non-positive duration leaves the display unchanged. One is added to the
     * value, matching onVideoDuration in the YouTube listener.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (!timeline.isEmpty()) {
            final long length = presenter.mp3Player.getDuration();
            if (length > 0L) {
                presenter.updateDuration((int) length + 1);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            new StringBuilder("onPlayerStateChanged: ").append(playbackState);
            // The state comment below gives the codes. Prepared is true only in the ready state,
            // so buffering or ending marks the player as not prepared again.
            presenter.cancelStatusCheck();
            // 3: ready, 4: ended
            presenter.mp3Player.setPrepared(playbackState == 3);
            if (playbackState == 4) {
                // The ended state runs the same completion path as the MediaPlayer callback.
                onCompletion(null);
            }
        }
    }

    @Override
    public void onSeekProcessed() {
        onSeekComplete(null);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            new StringBuilder("onPrepared: ").append(presenter.currentEntity.getId());
            presenter.cancelStatusCheck();
            // loadingTrace is set by loadVideo and cleared here, so quota use, the rating prompt,
            // the played report and the history entry happen once per load, not on every later
            // preparation of the same item.
            if (presenter.loadingTrace != null) {
                presenter.loadingTrace.stop();
                presenter.loadingTrace = null;
                presenter.postQuotaTask();
                presenter.postRateAppTask();
                presenter.reportPlayed(presenter.currentEntity.getId(), false);
                presenter.addToHistoryMenu(presenter.currentEntity);
            }
            final long length = presenter.mp3Player.getDuration();
            if (length > 0L) {
                presenter.updateDuration((int) length + 1);
            }
            // A positive saved position, kept up to date by onCurrentSecond and onSeekComplete, is
            // reapplied before play so a restarted item resumes where it was.
            if (presenter.currentProgress > 0) {
                presenter.mp3Player.seekTo(presenter.currentProgress);
            }
            presenter.mp3Player.play();
        }
    }

    /**
     * Whatever the input, this returns false.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int whatError, int extra) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            presenter.cancelStatusCheck();
            // Clearing hasStarted means a completion that follows the error is reported but does
            // not move the state on through onEnded.
            presenter.hasStarted = false;
            MVEntity entity = presenter.currentEntity;
            new StringBuilder("onError: ").append(whatError).append(", extra: ").append(extra);
            // Analytics is logged only when there is a current entity with a non-empty id.
            if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                presenter.mp3Player.getState();
                presenter.mp3Player.getPlayerType();
                presenter.mp3Player.getErrorMessage();
                String type = presenter.playlistType;
                Analytics.logPlayError(whatError);
            }
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            presenter.cancelStatusCheck();
            // The position is read back from the player after the seek, so currentProgress holds
            // where playback actually landed rather than the requested value.
            presenter.currentProgress = presenter.mp3Player.getCurrentProgress();
            new StringBuilder("onSeekComplete: ").append(presenter.currentProgress);
        }
    }

    @Override
    public void onCurrentSecond(float currentSecond) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            presenter.cancelStatusCheck();
            // The first progress tick marks playback as started. onCompletion only passes the end
            // to the state machine when this flag is set.
            presenter.hasStarted = true;
            new StringBuilder("onCurrentSecond: ").append(currentSecond);
            // Progress is kept in whole seconds, truncated: 12.9 becomes 12.
            presenter.currentProgress = (int) currentSecond;
            if (presenter.smallVideoControl != null) {
                presenter.smallVideoControl.setProgress(presenter.currentProgress);
            }
            // The full-size control is driven only for the fm playlist.
            if (presenter.fullVideoControl != null && presenter.isFm()) {
                presenter.fullVideoControl.setProgress(presenter.currentProgress);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.mp3Player) {
            presenter.cancelStatusCheck();
            // Without a progress tick since the last error, the end is not passed to onEnded, but
            // the completed play is still queued for reporting.
            if (presenter.hasStarted) {
                presenter.hasStarted = false;
                presenter.playerState.onEnded();
            }
            presenter.reportPlayCompleted(presenter.currentEntity.getId(), false);
        }
    }
}
