/*
 * Turns events from the embedded YouTube player into presenter updates and PlayerState
 * transitions. Each handler acts only when the presenter's active player is the YouTube
 * controller, and most of them first cancel the pending stall check. Numeric codes from
 * onStateChange drive the state machine, and the first playing event of a load does the
 * once-per-load reporting and history work. When a YouTube link arrives while the window is
 * expanded, the window collapses and, a second later, a dialog offers to open the link in another
 * app.
 */
package com.lanvevan.free.presenter.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.view.dialog.AlertDialogBuilder;
import com.lanvevan.free.youtubeplayer.YouTubePlayerListener;

final class MvYoutubeListener extends YouTubePlayerListener {

    final MvPlayerPresenter mvPlayerPresenter;

    MvYoutubeListener(MvPlayerPresenter mvPlayerPresenter) {
        super();
        this.mvPlayerPresenter = mvPlayerPresenter;
    }

    /**
     * Ready is passed to the state machine only for the active controller.
     */
    @Override
    public void onReady() {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            presenter.playerState.onReady();
        }
    }

    @Override
    public void onYouTubeLink(final String link) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            try {
                if (presenter.floatingWindow != null) {
                    // An expanded window collapses first: it is attached to the bottom if floating
                    // was requested and shown at the bottom otherwise. A collapsed window switches
                    // to its window layout and drops any dialog reference.
                    if (presenter.floatingWindow.activeState.isExpanded()) {
                        if (presenter.isFloatingRequested) {
                            presenter.floatingWindow.attachToBottom();
                        } else {
                            presenter.floatingWindow.showBottom();
                        }
                        // One second later the dialog opens, but only when the host is an activity
                        // and no dialog is already open; playback is paused before it appears.
                        // Dismissing the dialog clears youtubeDialog, so a later link can open a
                        // new one.
                        presenter.mainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (mvPlayerPresenter.hostActivity instanceof Activity) {
                                    final Activity activity = (Activity) mvPlayerPresenter.hostActivity;
                                    if (mvPlayerPresenter.youtubeDialog == null) {
                                        mvPlayerPresenter.pause();
                                        AlertDialogBuilder builder =
                                                new AlertDialogBuilder(activity)
                                                        .builder().setTitle(activity.getString(R.string.goto_youtube))
                                                        .setMessage(link)
                                                        .setNegativeButton("", new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        })
                                                        .setPositiveButton("", new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                // The positive button hands the link to any app that
                                                                // can view it.
                                                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                                        Uri.parse(link)));
                                                            }
                                                        });
                                        builder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                mvPlayerPresenter.youtubeDialog = null;
                                            }
                                        });
                                        mvPlayerPresenter.youtubeDialog = builder;
                                        mvPlayerPresenter.youtubeDialog.show();
                                        Analytics.logClick("youtube_link");
                                    }
                                }
                            }
                        }, 1000L);
                    } else {
                        presenter.floatingWindow.showWindow();
                        presenter.youtubeDialog = null;
                    }
                }
            } catch (Throwable e) {
                // Any failure while collapsing the window or posting the dialog is printed and
                // swallowed, so the callback never throws.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCurrentSecond(float currentSecond) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            new StringBuilder("onCurrentSecond: ").append(currentSecond);
            // Progress is kept in whole seconds, truncated. Unlike the MP3 listener, this does not
            // set hasStarted.
            presenter.currentProgress = (int) currentSecond;
            if (presenter.smallVideoControl != null) {
                presenter.smallVideoControl.setProgress(presenter.currentProgress);
            }
            if (presenter.fullVideoControl != null && presenter.isFm()) {
                presenter.fullVideoControl.setProgress(presenter.currentProgress);
            }
        }
    }

    @Override
    public void onVideoId(String youtubeId) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
        }
    }

    @Override
    public void onError(int errorReason) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            // The one-argument form passes the error on with a null message.
            onError(errorReason, null);
        }
    }

    @Override
    public void onError(int errorReason, String errorMessage) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            MVEntity entity = presenter.currentEntity;
            new StringBuilder("onError: ").append(errorReason).append(", errorMessage: ").append(errorMessage);
            // Analytics needs a current entity with an id. Only reasons 2 and 3 are queued for the
            // server error report, while every reason reaches the state machine below.
            if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                presenter.youtubePlayer.getState();
                presenter.youtubePlayer.getPlayerType();
                presenter.youtubePlayer.getErrorMessage();
                String type = presenter.playlistType;
                Analytics.logPlayError(errorReason);
                if (errorReason == 2 || errorReason == 3) {
                    presenter.reportPlayError(entity.getId(), false);
                }
            }
            presenter.playerState.onError(errorReason);
        }
    }

    @Override
    public void onVideoDuration(float duration) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            new StringBuilder("onVideoDuration:").append(duration);
            // One is added to the truncated duration, so 215.4 seconds shows as 216 and the
            // display never falls short of the real length.
            presenter.updateDuration((int) duration + 1);
        }
    }

    @Override
    public void onVideoQuality(String quality) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            new StringBuilder("videoQuality : ").append(quality);
        }
    }

    @Override
    public void onPlaybackQualityChange(int quality) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            new StringBuilder("onPlaybackQualityChange : ").append(quality);
        }
    }

    @Override
    public void onStateChange(int state) {
        MvPlayerPresenter presenter = mvPlayerPresenter;
        if (presenter.activePlayer == presenter.youtubePlayer) {
            presenter.cancelStatusCheck();
            // Codes -200 and -100 move the state to idle or unloaded and notify listeners. Codes
            // -1 to 5 follow the labels below, and any other code, including 4, does nothing.
            switch (state) {
                case -200:
                    presenter.playerState.onIdle();
                    presenter.notifyPlayingStatusChanged();
                    break;
                case -100:
                    presenter.playerState.onUnloaded();
                    presenter.notifyPlayingStatusChanged();
                    break;
                // unstarted
                case -1:
                    new StringBuilder("onStateChange YouTubePlayer.State.UNSTARTED, unstartCount:").append(presenter.unstartCount);
                    presenter.isYoutubePlaying = false;
                    presenter.playerState.onUnstarted();
                    break;
                // ended
                case 0:
                    presenter.isYoutubePlaying = false;
                    // Here onEnded is not gated on hasStarted, unlike in the MP3 listener.
                    // Completion is always queued for reporting.
                    presenter.playerState.onEnded();
                    presenter.reportPlayCompleted(presenter.currentEntity.getId(), false);
                    break;
                // playing
                case 1:
                    // First playing event of a load: stops the loading trace, schedules the rating
                    // prompt, queues the played report and records history. Unlike the MP3 path,
                    // no quota is used.
                    if (presenter.loadingTrace != null) {
                        presenter.loadingTrace.stop();
                        presenter.loadingTrace = null;
                        presenter.postRateAppTask();
                        presenter.reportPlayed(presenter.currentEntity.getId(), false);
                        presenter.addToHistoryMenu(presenter.currentEntity);
                    }
                    presenter.youtubePlayer.setPrepared(true);
                    presenter.playerState.onPlaying();
                    presenter.isYoutubePlaying = true;
                    presenter.postPlayerPlayingEvent();
                    break;
                // paused
                case 2:
                    presenter.playerState.onPaused();
                    presenter.isYoutubePlaying = false;
                    presenter.postPlayerPlayingEvent();
                    break;
                // buffering
                case 3:
                    // Buffering and cued both count as playing for isYoutubePlaying, so screen-off
                    // pauses and later resumes the item in these states too.
                    presenter.isYoutubePlaying = true;
                    presenter.playerState.onBuffering();
                    break;
                // cued
                case 5:
                    presenter.isYoutubePlaying = true;
                    presenter.playerState.onCued();
                    break;
                default:
                    break;
            }
        }
    }
}
