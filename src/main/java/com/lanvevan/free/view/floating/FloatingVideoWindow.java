/*
 * A RelativeLayout that hosts a floating music/video player and moves it between six named display
 * states ("bottom", "window", "fullscreen", "alert", "lockScreen", "hide") through enterState,
 * which calls exit() on the old FloatingState object and enter() on the new one. Touches go first
 * to the active state, then to gesture handling that turns vertical swipes into brightness or
 * volume and horizontal swipes into a seek percent, with baselines captured on touch down and
 * compared on touch up. Otto @Subscribe handlers react to ads, state messages, playback, download
 * and settings events, and each does work only while isActive is true. Attaching to a window
 * registers home-key, screen and call-state listeners, and detaching removes them.
 * playbackController, the state objects and the views must be assigned before enterState or touch
 * dispatch runs, because neither checks them for null.
 */
package com.lanvevan.free.view.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Priority;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.player.Mp3Player;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.event.AdInterstitialShowEvent;
import com.lanvevan.free.event.ClearCacheEvent;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.event.ExitEvent;
import com.lanvevan.free.event.MessageEvent;
import com.lanvevan.free.event.MvListPositionEvent;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.event.SettingsChangedEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.service.HomeWatcherReceiver;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.FileUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.ScreenStateMonitor;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.utils.TopActivityFinder;
import com.lanvevan.free.view.player.GestureHelper;
import com.lanvevan.free.view.player.GestureListener;
import com.lanvevan.free.view.player.VideoGestureControlLayout;
import com.lanvevan.free.youtubeplayer.TimeFormatter;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FloatingVideoWindow extends RelativeLayout implements View.OnClickListener, GestureListener {
    private static final String TAG = FloatingVideoWindow.class.getSimpleName();
    /**
     * Shows the local file path of a downloaded or cached item; bindEntity fills it and a tap in
     * window state shows it for 5 seconds.
     */
    @BindView(R.id.youtube_player_path)
    TextView player_path;
    @BindView(R.id.youtube_player_type)
    TextView player_type;
    /**
     * Thumbnail of the current item, loaded by bindEntity when the item plays locally and hidden
     * while the YouTube player is playing.
     */
    @BindView(R.id.youtube_player_im)
    ImageView player_im;
    public TextView titleText;
    public TextView subtitleText;
    public TextView channelText;
    @BindView(R.id.close_im)
    public ImageView close_im;
    public ImageView downloadIcon;
    @BindView(R.id.downloaded_bottom)
    public ImageView downloadedIV;
    @BindView(R.id.downloadingView)
    ProgressBar downloadingView;
    public ImageView defaultDownloadIcon;
    public ImageView moreIcon;
    public ImageView lockIcon;
    public ImageView largePlayPauseIcon;
    public ImageView smallPlayPauseIcon;
    public YouTubePlayerView youtubePlayerView;
    @BindView(R.id.floating_tab_window)
    public FloatingTabWindow floating_tab_window;
    @BindView(R.id.video_title_layout)
    public RelativeLayout video_title_layout;
    public RelativeLayout lockOverlay;
    @BindView(R.id.time_lock)
    LinearLayout time_lock;
    @BindView(R.id.youtube_player_holder)
    RelativeLayout videoViewHolder;
    public RelativeLayout unlockTipLayout;
    public RelativeLayout lockTipLayout;
    public ImageView appIcon;
    public ImageView backSmallWindow;
    public ImageView backBottom;
    public ImageView lockImageBottom;
    public RelativeLayout titleBar;

    public boolean isActive;
    public Mp3Player mp3Player;
    public VideoGestureControlLayout gestureOverlay;
    public FloatingLayout floatingLayout;
    public ImageView centerPlayIcon;
    public AudioManager audioManager;
    /**
     * Upper bound of the music stream volume; the volume gesture clamps to it and divides the
     * swipe distance by it.
     */
    public int maxVolume;
    public MvPlayerPresenter playbackController;
    /**
     * FloatingState currently entered; enterState compares it by identity so re-entering the same
     * state does not call exit() and enter() again.
     */
    public FloatingState activeState;
    public FloatingState alertState;
    public FloatingState windowState;
    public FloatingState lockScreenState;
    public FloatingState hideState;
    public FloatingState bottomState;
    public FloatingState fullscreenState;

    private HomeWatcherReceiver homeWatcher;

    private ScreenStateMonitor screenStateMonitor;

    private PhoneStateListener phoneStateListener;
    /**
     * Music stream volume captured at touch down; the volume gesture starts from it, and onTouchUp
     * compares the new volume with it to log the direction.
     */
    private int lastVolume;
    /**
     * Playback position in percent (0 to 100) at the start of a gesture; onSeekGesture adds the
     * swipe offset to it.
     */
    private float seekStartPercent;
    /**
     * Target position in percent chosen by the seek gesture; onEndFF_REW converts it to seconds.
     */
    private float seekPercent;
    /**
     * Name of the last state accepted by enterState; click handling and bindEntity read it to
     * choose compact or full behaviour.
     */
    private String currentState;
    // state to restore once an interstitial ad is dismissed
    private String lastStateBeforeAd;
    //显示解锁提示
    private boolean showDeLockTip;
    /**
     * Set by toggleFullscreen so that the next scheduleOrientationUnlock waits 5000 ms instead of
     * 0; cleared as soon as that unlock is posted.
     */
    private boolean fullscreenToggled;

    /**
     * Host window whose screen brightness is changed; brightness calls do nothing unless both this
     * and windowParams are set.
     */
    public Window window;

    public WindowManager.LayoutParams windowParams;
    /**
     * Last brightness chosen by the user, in the range 0 to 1; a screenBrightness of -1 means the
     * system default and is never copied here.
     */
    public float brightness = 0.5f;
    /**
     * Once a brightness gesture has run, entering window or fullscreen re-applies the saved
     * brightness instead of keeping the system value.
     */
    public boolean brightnessAdjusted = false;

    /**
     * Created once on the first playing event, then reposted every 500 ms to refresh the progress
     * text.
     */
    private Runnable progressUpdater;

    /**
     * Bound to the looper of the thread that builds the view; all delayed UI work (orientation
     * unlock, progress updates, tips) is posted here.
     */
    private Handler mainHandler = new Handler();

    /**
     * Palette for the background colour, indexed by the bucket chosen from the thumbnail colour in
     * onPlayingEvent.
     */
    public int[] bgColors;


    RemoteConfigManager remoteConfig;

    AdPresenter presenter;

    DownloadPresenter downloadPresenter;

    /**
     * True only in window and fullscreen; dispatchTouchEvent runs the gesture helper and onTouchUp
     * only while it is set.
     */
    private boolean gestureEnabled = false;
    MVPresenter mvPresenter;
    public FloatingVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingVideoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The switch runs for any accepted name, including the current one, so brightness, orientation
     * and playback flags are re-applied even when the early return below skips exit() and enter();
     * refresh relies on this. Names other than "hide" are ignored unless overlays may be drawn or
     * screen-locked play is on. An unknown name throws IllegalArgumentException after currentState
     * and windowMode have already been set to it.
     */
    private void enterState(String state) {
        new StringBuilder("enterState:").append(state);
        if ("hide".equals(state) || playbackController.canDrawOverlays() || playbackController.isScreenLockedPlay()) {
            currentState = state;
            AnalyticsLogger.log("enter_state_" + state);
            playbackController.windowMode = state;

            FloatingState nextState;

            // Playback and gestures are switched off first so that only the bottom, window and
            // fullscreen cases turn them back on.
            setPlaybackEnabled(false);
            gestureEnabled = false;

            switch (state) {
                case "bottom":
                    nextState = bottomState;

                    // fall back to the system brightness
                    setBrightness(-1.0f);
                    setPlaybackEnabled(true);
                    lockPortrait();
                    break;
                case "window":
                    nextState = windowState;
                    if (brightnessAdjusted) {
                        // restore brightness
                        setBrightness(brightness);
                    }
                    setPlaybackEnabled(true);

                    gestureEnabled = true;
                    lockPortrait();


                    break;
                // Fullscreen asks for landscape; scheduleOrientationUnlock may later return the
                // choice to the user while this state stays active.
                case "fullscreen":
                    nextState = fullscreenState;
                    if (brightnessAdjusted) {
                        // restore brightness
                        setBrightness(brightness);
                    }
                    setPlaybackEnabled(true);
                    gestureEnabled = true;
                    try {
                        if (playbackController.hostActivity instanceof Activity) {
                            ((Activity) playbackController.hostActivity).setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            scheduleOrientationUnlock();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case "alert":
                    nextState = alertState;
                    lockPortrait();


                    break;
                case "lockScreen":
                    // Dims to 0.2 without touching brightnessAdjusted, so a later window or
                    // fullscreen entry restores the user's value only if a gesture set one.
                    setBrightness(0.2f);
                    nextState = lockScreenState;
                    lockPortrait();


                    break;
                case "hide":
                    nextState = hideState;
                    lockPortrait();

                    break;
                default:
                    throw new IllegalArgumentException("invalid state:" + state);
            }

            // Reaching here with the same state object ends the call before the time lock and tip
            // views are touched.
            if (activeState == nextState) {
                new StringBuilder("already in state ").append(state).append(", return!");
                return;
            }
            if (activeState != null) {
                activeState.exit();
            }
            // The time lock view is hidden on every real state change; a state's enter() may show
            // it again.
            time_lock.setVisibility(GONE);

            activeState = nextState;
            activeState.enter();

            // The lock tip is shown only on the first window entry ever, since the "LOCK_TIP"
            // setting is stored as true right after.
            if (StringUtils.normalize(state).equals("window") && !playbackController.settings.getBoolean("LOCK_TIP", false)) {
                lockTipLayout.setVisibility(VISIBLE);
                playbackController.settings.putBoolean("LOCK_TIP", true);
            } else {
                lockTipLayout.setVisibility(GONE);
            }
            // The unlock tip in bottom state is likewise shown once, and only when showDeLockTip
            // is set; every other path hides it.
            if (showDeLockTip && StringUtils.normalize(state).equals("bottom") && !playbackController.settings.getBoolean("DELOCKTIP", false)) {
                ((FloatingStatebottom) bottomState).showLockTip();
                playbackController.settings.putBoolean("DELOCKTIP", true);
            } else {
                ((FloatingStatebottom) bottomState).hideLockTip();
            }

            showDownloadTipIfNeeded();
        }
    }


    /**
     * Initialises the bus before posting, so this can be called before any window exists.
     */
    public static void postMvList(List<MVEntity> mvEntityList, int position) {
        EventBusHelper.init();
        EventBusHelper.post(new MvListPositionEvent(mvEntityList, position));
    }

    /**
     * The context is attached before the state change so the bottom state runs against the current
     * context.
     */
    public final void attachToBottom() {
        playbackController.attachContext(getContext());
        enterState("bottom");
    }


    /**
     * Marking fullscreenToggled first makes the next orientation unlock wait 5 seconds after the
     * player switches.
     */
    public final void toggleFullscreen() {
        fullscreenToggled = true;
        youtubePlayerView.toggleFullscreen();
        Analytics.logEvent("toggle_fullscreen");
    }

    /**
     * A ClearCacheEvent is posted 500 ms later only when arriving from another state, not when
     * window is re-entered.
     */
    public final void showWindow() {
        if (!windowState.equals(activeState)) {
            EventBusHelper.init();
            EventBusHelper.postDelayed(new ClearCacheEvent(), 500);
        }
        enterState("window");
    }

    public final void showBottom() {
        enterState("bottom");
    }

    public final void showAlert() {
        enterState("alert");
    }

    public final void hide() {
        enterState("hide");
    }

    /**
     * Re-enters the current state, which re-applies its brightness, orientation and playback
     * settings (for a newly attached activity window) without leaving the state.
     */
    public final void refresh() {
        // Does nothing before the first accepted enterState, since currentState is still null.
        if (currentState != null) {
            enterState(currentState);
        }
    }

    /**
     * Back to the hidden state, as after the window is built.
     */
    public final void releaseState() {
        enterState("hide");
    }

    /**
     * The active state may consume the event first. Otherwise, with gestures enabled, events whose
     * raw coordinates fall inside the video holder go to GestureHelper, and any ACTION_UP ends the
     * gesture for analytics even outside the holder. Normal child dispatch still runs after that.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (activeState.handleTouch(ev)) {
            return true;
        }

        if (gestureEnabled) {
            if (DisplayUtils.isPointInView(ev.getRawX(), ev.getRawY(), videoViewHolder)) {
                GestureHelper.handleTouch(videoViewHolder, ev, this);
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                onTouchUp(ev);
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The result comes only from the active state; the superclass key dispatch is not run
        // here.
        return activeState.handleKey(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_bottom://mv下载
                MVEntity mvEntity = playbackController.currentEntity;
                if (mvEntity != null && !playbackController.isDownloadedCurrent()) {
                    // The views switch to the progress indicator only when requestDownload returns
                    // true; an item already downloaded or a null item does nothing.
                    if (downloadPresenter.requestDownload(mvEntity, true)) {
                        ToastUtils.show(getResources().getString(R.string.downloading),getContext());
                        downloadingView.setVisibility(VISIBLE);
                        downloadIcon.setVisibility(GONE);
                        downloadedIV.setVisibility(GONE);
                    }
                }
                break;
            case R.id.close_im:
            case R.id.youtube_close:
            case R.id.video_title_layout:
                playbackController.close();
                break;
            case R.id.backSmallWindow:
                enterState("alert");
                break;
            case R.id.appicon_im:
                attachToBottom();
                break;
            case R.id.backbottom:
                enterState("bottom");
                break;
            case R.id.lock_im_bottom:
            case R.id.lock_im:
                enterState("lockScreen");
                lockOverlay.setVisibility(GONE);
                break;
            // A tap in alert or bottom expands to window. In window it toggles the path label, but
            // only for an item the local player can play that is downloaded or cached; a shown
            // label hides itself after 5 seconds.
            case R.id.floating_player_container:
                if ("alert".equals(currentState) || "bottom".equals(currentState)) {
                    showWindow();
                } else if ("window".equals(currentState)) {
                    if (!playbackController.cannotPlayCurrent() && (playbackController.isDownloadedCurrent() || playbackController.isCachedCurrent())) {
                        // toggle the file path
                        if (player_path.getVisibility() == View.VISIBLE) {
                            player_path.setVisibility(View.INVISIBLE);
                        } else {
                            player_path.setVisibility(View.VISIBLE);
                            player_path.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    player_path.setVisibility(View.INVISIBLE);
                                }
                            }, 5000);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Each gesture's end value is compared with its start baseline to log a direction, then
     * becomes the new baseline. A brightness of -1 (system default) is neither logged nor stored.
     */
    public void onTouchUp(MotionEvent ev) {
        new StringBuilder("onTouchUp: ").append(ev);
        if (seekPercent > seekStartPercent) {
            Analytics.logClick("fast_forwards");
        } else if (seekPercent < seekStartPercent) {
            Analytics.logClick("fast_backwards");
        }
        seekStartPercent = seekPercent;

        if (hasAudioManager()) {
            int newVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (newVolume > lastVolume) {
                Analytics.logClick("speak_louder");
            } else if (newVolume < lastVolume) {
                Analytics.logClick("speak_softer");
            }
            lastVolume = newVolume;
        }
        if (canAdjustBrightness()) {
            float newBrightness = windowParams.screenBrightness;
            if (newBrightness != -1) {
                if (newBrightness > brightness) {
                    Analytics.logClick("screen_brighter");
                }
                if (newBrightness < brightness) {
                    Analytics.logClick("screen_darker");
                }
                brightness = newBrightness;
            }

        }
    }

    @Override
    public void onTouchDown(MotionEvent ev) {
        new StringBuilder("onTouchDown: ").append(ev);

        captureGestureStart();
    }

    /**
     * Uses the snippet's duration in seconds. For example, 240 s at seekPercent 25 gives
     * seekTo(60); an unknown duration of 0 seeks nowhere. currentEntity must not be null.
     */
    @Override
    public void onEndFF_REW(MotionEvent event) {

        long mediaLengthInSeconds = playbackController.currentEntity.getSnippet().getDurationInSeconds();
        new StringBuilder("onEndFF_REW: newProgress ").append(seekPercent).append(" of duration ").append(mediaLengthInSeconds);
        if (mediaLengthInSeconds > 0) {
            float newProgressInSeconds = mediaLengthInSeconds * seekPercent / 100;
            playbackController.seekTo((int) newProgressInSeconds);
        }
    }



    /**
     * A swipe over twice the holder height spans the full 0 to 1 range, and upward swipes
     * brighten. With height 500 the divisor is 1000, so a 250 px upward swipe from 0.5 gives 0.75,
     * shown as "75 / 100". Nothing changes without a window.
     */
    @Override
    public final void onBrightnessGesture(MotionEvent start, MotionEvent end) {
        final float deltaBrightness = 2 * videoViewHolder.getHeight();
        float newBrightness = brightness + (start.getY() - end.getY()) / deltaBrightness;

        new StringBuilder("onBrightnessGesture: old ").append(brightness).append(", new ").append(newBrightness);
        if (canAdjustBrightness()) {
            // set screen brightness
            if (newBrightness < 0) {
                newBrightness = 0;
            } else if (newBrightness > 1) {
                newBrightness = 1;
            }
            brightnessAdjusted = true;
            setBrightness(newBrightness);

            int roundedNewBrightness = (int) (newBrightness * 100);

            // adjust UI
            gestureOverlay.setText(roundedNewBrightness + " / 100");
            gestureOverlay.setProgress(roundedNewBrightness);
            gestureOverlay.setImageResource(R.drawable.brightness_w);
            gestureOverlay.show();
        }
    }

    @Override
    public final void onVolumeGesture(MotionEvent start, MotionEvent end) {
        // With height 500 and maxVolume 15 the step is 66 px per volume unit, since the division
        // is done on ints before conversion. A 132 px upward swipe from volume 5 then gives 7.
        final float deltaVolume = 2 * videoViewHolder.getHeight() / maxVolume;
        float newVolume = lastVolume + (start.getY() - end.getY()) / deltaVolume;

        new StringBuilder("onVolumeGesture: oldVolume ").append(lastVolume).append(", newVolume ").append(newVolume);
        if (hasAudioManager()) {
            // set music volume
            if (newVolume < 0) {
                newVolume = 0;
            } else if (newVolume > maxVolume) {
                newVolume = maxVolume;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) newVolume, AudioManager.FLAG_PLAY_SOUND);

            // adjust UI
            int percentage = (int) (newVolume / maxVolume * 100);
            if (percentage < 0) {
                percentage = 0;
            } else if (percentage > 100) {
                percentage = 100;
            }

            if (percentage > 50) {
                gestureOverlay.setImageResource(R.drawable.volume_higher_w);
            } else if (percentage > 0) {
                gestureOverlay.setImageResource(R.drawable.volume_lower_w);
            } else {
                gestureOverlay.setImageResource(R.drawable.volume_off_w);
            }
            gestureOverlay.setText(percentage + " / 100");
            gestureOverlay.setProgress(percentage);
            gestureOverlay.show();
        }
    }

    @Override
    public final void onSeekGesture(MotionEvent start, MotionEvent end) {
        float offset = end.getX() - start.getX();

        // A swipe of three holder widths covers the full 0 to 100 range. With width 400 the factor
        // is 1200, so 300 px to the right from 20 percent gives 45 percent. Each direction clamps
        // only its own end.
        float factor = 3 * videoViewHolder.getWidth();
        new StringBuilder("onFF_REWGesture: offset ").append(offset).append(", width ").append(getWidth());

        if (offset > 0) { // to right --> forward
            gestureOverlay.setImageResource(R.drawable.ff);
            seekPercent = seekStartPercent + offset / factor * 100;
            if (seekPercent > 100) {
                seekPercent = 100;
            }
        } else { // to left --> REWIND
            gestureOverlay.setImageResource(R.drawable.fr);
            seekPercent = seekStartPercent + offset / factor * 100;
            if (seekPercent < 0) {
                seekPercent = 0;
            }
        }
        // The time label uses the controller's current duration and appears only when that is
        // positive; the progress bar always shows the percent.
        long totalDuration = playbackController.getCurrentDuration();
        if (totalDuration > 0) {
            long seekingPosition = (long) (totalDuration * seekPercent / 100);
            String transientStatusText = String.format("%s / %s",
                    TimeFormatter.format(seekingPosition),
                    TimeFormatter.format(totalDuration));
            gestureOverlay.setText(transientStatusText);
        }
        gestureOverlay.setProgress((int) seekPercent);
        gestureOverlay.show();
    }


    @Override
    public void onSingleTapGesture(MotionEvent e) {
        new StringBuilder("onSingleTapGesture: ").append(e);

        // For items the local player cannot play, the embedded YouTube player handles the tap
        // itself and only analytics are logged here.
        if (playbackController.cannotPlayCurrent()) {
            if (playbackController.isYoutubePlaying) {
                Analytics.logClick("youtube_play");
            } else {
                Analytics.logClick("youtube_pause");
            }
        } else {
            DisplayUtils.playAlphaScaleAnimation(centerPlayIcon);
            if (playbackController.isPlaying()) {
                centerPlayIcon.setImageResource(R.mipmap.list_icon_stop);
                playbackController.pause();
                Analytics.logClick("music_puase");
            } else {
                centerPlayIcon.setImageResource(R.mipmap.list_icon_play);
                playbackController.play();
                Analytics.logClick("music_play");
            }
        }

    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {
        new StringBuilder("onDoubleTapGesture: ").append(e);
        // Only items the local player cannot play toggle fullscreen; playback is resumed one
        // second later, after the player has switched.
        if (playbackController.cannotPlayCurrent()) {
            if (youtubePlayerView.isFullscreen) {
                Analytics.logClick("fullscreen_exit");
            } else {
                Analytics.logClick("fullscreen_enter");
            }
            toggleFullscreen();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playbackController.play();
                }
            }, 1000);
        }
    }

    @Override
    public void onContextMenu(MotionEvent e) {
        Analytics.logClick("youtube_menu");
    }

    /**
     * The seek baseline falls back to the last seekPercent when the duration is unknown; otherwise
     * it is progress times 100 over duration, for example 30 of 120 gives 25. Volume and
     * brightness baselines are read from the system and window.
     */
    public void captureGestureStart() {
        seekStartPercent = seekPercent;
        if (playbackController.getCurrentDuration() > 0) {
            seekStartPercent = playbackController.currentProgress * 100 / playbackController.getCurrentDuration();
        }

        if (hasAudioManager()) {
            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        if (canAdjustBrightness() && windowParams.screenBrightness != -1) {
            brightness = windowParams.screenBrightness;
        }

    }

    /**
     * Passing -1 hands control back to the system brightness; without a window this does nothing.
     */
    public final void setBrightness(float brightness) {
        if (canAdjustBrightness()) {
            windowParams.screenBrightness = brightness;
            window.setAttributes(windowParams);
        }
    }

    public final boolean hasAudioManager() {
        return audioManager != null;
    }

    private boolean canAdjustBrightness() {
        return window != null && windowParams != null;
    }

    /**
     * Portrait is requested only when the host is an Activity, and any failure is printed and
     * swallowed so a state change never aborts here.
     */
    private void lockPortrait() {
        try {
            if (playbackController.hostActivity instanceof Activity) {
                ((Activity) playbackController.hostActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                scheduleOrientationUnlock();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * After the delay, the orientation returns to the user's choice only if the window is still in
     * window or fullscreen state and the item is one the local player cannot play. The flag is
     * cleared right after posting, so only the first unlock after a toggle waits 5 seconds.
     */
    private void scheduleOrientationUnlock() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((activeState == fullscreenState || activeState == windowState) && playbackController.cannotPlayCurrent()) {
                    if (playbackController.hostActivity instanceof Activity) {
                        ((Activity) playbackController.hostActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
            }
        }, fullscreenToggled ? 5000 : 0);
        fullscreenToggled = false;
    }

    @Subscribe
    public void onClickEvent(ExitEvent event) {
        if (isActive) {
            // An ExitEvent is turned into a click on the floating layout, so whatever that click
            // listener does also handles the exit.
            floatingLayout.performClick();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Each registration here is undone in onDetachedFromWindow; the receivers use the
        // application context so that they are registered and unregistered with the same context.
        super.onAttachedToWindow();
        playbackController.onScreenOn();

        // add a listener for home key click
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getContext().getApplicationContext().registerReceiver(homeWatcher, intentFilter);
        homeWatcher.listener = () -> {
            playbackController.setFloatingRequested(true);
        };

        screenStateMonitor = new ScreenStateMonitor(getContext().getApplicationContext());
        ScreenStateMonitor monitor = screenStateMonitor;
        monitor.listener = new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                playbackController.onScreenOn();
            }

            @Override
            public void onScreenOff() {
                playbackController.onScreenOff();
            }
        };
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        monitor.context.registerReceiver(monitor.receiver, screenFilter);
        // report a screen that is already off
        if (!((PowerManager) monitor.context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                && monitor.listener != null) {
            monitor.listener.onScreenOff();
        }

        // On ringing or an active call, it remembers whether playback was running, pauses it, and
        // hides the floating window unless it is already hidden. When the call ends, it resumes
        // only what it paused and re-requests the floating mode with its current value.
        phoneStateListener = new PhoneStateListener() {
            private boolean wasUserPlaying;

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                new StringBuilder("onCallStateChanged state:").append(state).append(" isUserPlaying:").append(playbackController.isPlaying());
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    // pause playing when has phones calling
                    wasUserPlaying = playbackController.isPlaying();
                    if (wasUserPlaying) {
                        playbackController.pause();
                    }
                    //如果不为隐藏状态，需要隐藏控件
                    if (activeState != hideState) {
                        if (playbackController.floatingWindow != null) {
                            playbackController.floatingWindow.hide();
                        }
                    }
                } else {
                    if (wasUserPlaying) {
                        playbackController.play();
                        wasUserPlaying = false;
                    }
                    //如果不是隐藏状态，则需要显示控件
                    if (activeState != hideState) {
                        playbackController.setFloatingRequested(playbackController.isFloatingRequested);
                    }
                }
            }
        };
        TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both receivers are nulled after unregistering so a second detach does not unregister
        // them again.
        if (homeWatcher != null) {
            getContext().getApplicationContext().unregisterReceiver(homeWatcher);
            homeWatcher = null;
        }
        if (screenStateMonitor != null) {
            ScreenStateMonitor monitor = screenStateMonitor;
            monitor.context.unregisterReceiver(monitor.receiver);
            screenStateMonitor = null;
        }
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // LISTEN_NONE stops call-state callbacks for this listener.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }

    @Subscribe
    public void onAdInterstitialEvent(AdInterstitialShowEvent event) {
        new StringBuilder("onAdInterstitialShowEvent event:").append(event).append(" lastState:").append(lastStateBeforeAd);
        if (isActive) {
            if (event.show) {
                // The name of the state active before the ad is kept so that the dismiss event can
                // restore it.
                lastStateBeforeAd = activeState.getName();
                // hide floating windows when show ad
                enterState("hide");

            } else {
                // recover floating windows when ad dismiss
                if (StringUtils.isNotEmpty(lastStateBeforeAd)) {
                    // The remembered name is cleared after restoring, so a second dismiss event
                    // with no new show does nothing.
                    enterState(lastStateBeforeAd);
                    if (!"hide".equals(lastStateBeforeAd) && playbackController.isPlaying()) {
                        playbackController.play();
                    }
                    lastStateBeforeAd = null;
                }
            }
        }
    }

    @Subscribe
    public void onStateChangeEvent(MessageEvent event) {
        if (isActive) {
            // The message text is used as a state name; a name enterState does not know throws
            // IllegalArgumentException.
            enterState(event.message);
        }
    }

    @Subscribe
    public void onPlayingEvent(UserPlayingEvent event) {
        new StringBuilder("onPlayingEvent event:").append(event);
        if (isActive) {
            MVEntity newItem = event.mvEntity;
            if (newItem != null && newItem.getSnippet() != null) {

                // The YouTube view is hidden when the local player handles the item and shown when
                // it does not.
                if (playbackController.canPlayCurrent()) {
                    youtubePlayerView.setVisibility(INVISIBLE);
                } else {
                    youtubePlayerView.setVisibility(VISIBLE);
                }

                titleText.setText(newItem.getSnippet().getTitle());
                subtitleText.setText(newItem.getSnippet().getTitle());
                updateInfoText(newItem);

                smallPlayPauseIcon.setImageResource(playbackController.isPlaying() ? R.drawable.icon_stop : R.drawable.icon_play);
                largePlayPauseIcon.setImageResource(playbackController.isPlaying() ? R.mipmap.icon_stop_1 : R.mipmap.icon_play_1);
                // change background color

                if (remoteConfig.remoteConfig.getBoolean("bool_adjust_ui_per_playingsong", "configns:firebase")
                        && newItem.getSnippet().getThumbnails() != null) {

                    SnippetEntity snippet = newItem.getSnippet();
                    if (snippet != null) {
                        String imageUrl = ThumbnailUtils.getUrl(snippet.getThumbnails(), false);
                        if (StringUtils.isNotEmpty(imageUrl)) {
                            Map<String, Integer> colorMap = ImageLoader.getInstance().colorCache;
                            // With an empty or missing colour cache the background is left as it
                            // is.
                            if (colorMap != null && !colorMap.isEmpty()) {
                                Integer theColor = ImageLoader.getInstance().colorCache.get(imageUrl);
                                int theBucket = 0;
                                if (theColor == null) {
                                    // A thumbnail with no cached colour gets a bucket from its URL
                                    // hash, so the same URL always maps to the same colour.
                                    theBucket = Math.abs(imageUrl.hashCode()) % bgColors.length;// get random bucket
                                    new StringBuilder("random color:").append(theBucket);
                                } else {
                                    theBucket = MvConverter.hueToBucket(theColor, bgColors.length);
                                    new StringBuilder("choose color:").append(theBucket);
                                }

                                Drawable background = getBackground();
                                // Clamping keeps the bucket a valid index into bgColors whatever
                                // the hash or hue mapping returned.
                                if (theBucket < 0) {
                                    theBucket = 0;
                                } else if (theBucket > bgColors.length - 1) {
                                    theBucket = bgColors.length - 1;
                                }
                                // The animation starts from the current solid colour, or from the
                                // floating_0 colour when the background is an image.
                                if (background instanceof ColorDrawable) {
                                    int backgroundColor = ((ColorDrawable) background).getColor();
                                    DisplayUtils.animateBackgroundColor(this, backgroundColor, bgColors[theBucket]);
                                } else {
                                    DisplayUtils.animateBackgroundColor(this, getResources().getColor(R.color.floating_0), bgColors[theBucket]);
                                }
                            }
                        } else {
                            setBackgroundResource(R.mipmap.bg);
                        }
                    }
                } else {
                    setBackgroundResource(R.mipmap.bg);
                }
            }

            if (playbackController.isPlaying() || playbackController.isYoutubePlaying) {
                if (progressUpdater == null) {
                    progressUpdater = new Runnable() {
                        @Override
                        public void run() {
                            if (playbackController.isPlaying() || playbackController.isYoutubePlaying) {
                                updateInfoText(playbackController.currentEntity);
                            }

                            mainHandler.postDelayed(progressUpdater, 500);
                        }
                    };
                }
                // Removing before posting keeps at most one pending copy. The runnable keeps
                // rescheduling itself even after playback stops, until a later non-playing event
                // removes it.
                mainHandler.removeCallbacks(progressUpdater);
                mainHandler.postDelayed(progressUpdater, 500);
            } else {
                mainHandler.removeCallbacks(progressUpdater);
            }

            if (activeState != null) {
                // The state is told it is playing only for items the local player cannot play,
                // while they are playing and neither screen-locked nor hidden.
                if (!playbackController.isScreenLockedPlay() && !playbackController.isPlayerHidden && playbackController.isPlaying() && playbackController.cannotPlayCurrent()) {
                    activeState.setPlaying(true);
                } else {
                    activeState.setPlaying(false);
                }
            }
        }
    }

    @Subscribe
    public void onPlayerStatusEvent(final PlayerPlayingEvent event) {
        new StringBuilder("onPlayingEvent event:").append(event);
        if (isActive) {

            // While the YouTube player is playing, the local thumbnail, path and type label are
            // cleared; otherwise items the local player can play are bound again.
            if (playbackController.isYoutubePlaying && (playbackController.cannotPlayCurrent() || !playbackController.isScreenLockedPlay())) {
                player_im.setVisibility(INVISIBLE);
                player_path.setVisibility(INVISIBLE);
                player_type.setText("");
            } else {
                if (playbackController.canPlayCurrent()) {
                    bindEntity(playbackController.currentEntity);
                }
            }
            // Every status change also re-checks whether the orientation can be returned to the
            // user.
            scheduleOrientationUnlock();
        }
    }

    /**
     * Loads the high-resolution thumbnail and hides the type label in the compact alert and bottom
     * states. For local items the path label shows the download path, or else the media cache file
     * when it exists. A path that cannot be read is prefixed with "NOT FOUND: ". The download
     * views are refreshed even when the item is null.
     */
    public final void bindEntity(MVEntity newItem) {
        if (newItem != null && newItem.getSnippet() != null && newItem.getSnippet().getThumbnails() != null) {
            ImageLoader.getInstance().load(getContext(), ThumbnailUtils.getHighResUrl(newItem.getSnippet().getThumbnails(), true), player_im, Priority.HIGH);
            player_im.setVisibility(VISIBLE);
            if ("alert".equals(currentState) || "bottom".equals(currentState)) {
                player_type.setVisibility(View.GONE);
            } else {
                player_type.setVisibility(VISIBLE);
            }
            if (playbackController.isDownloadedLocal(newItem) || playbackController.isCachedLocally(newItem)) {
                String videoFilePath = downloadPresenter.getFilePathByMvId(newItem.getId());

                if (StringUtils.isEmpty(videoFilePath)) {
                    String cacheUrl = downloadPresenter.toLocalUrl(newItem.getSnippet().getCache());
                    if (StringUtils.isNotEmpty(cacheUrl)) {
                        File file = com.vincan.medialoader.DownloadManager.getInstance(getContext()).getCacheFile(cacheUrl);
                        if (file != null && file.exists()) {
                            videoFilePath = file.getAbsolutePath();
                        }
                    }
                }

                if (StringUtils.isNotEmpty(videoFilePath) && !FileUtils.isReadableFile(videoFilePath)) {
                    videoFilePath = "NOT FOUND: " + videoFilePath;
                }
                player_path.setText(videoFilePath);
            }
        }
        updateDownloadViews();

    }

    /**
     * Builds "channel, dot, elapsed / total" from the formatted progress and duration. With
     * progress 0 it gives "channel / total"; with no channel and no progress, only the total; with
     * no duration, the last part is omitted.
     */
    private void updateInfoText(MVEntity newItem) {
        if (newItem != null && newItem.getSnippet() != null) {
            String text = newItem.getSnippet().getChannelTitle();
            String text2 = text;
            if (playbackController.currentProgress > 0) {
                text = TimeFormatter.format(playbackController.currentProgress);
                if (!StringUtils.isEmpty(text2)) {
                    text = text2 + channelText.getResources().getString(R.string.dot) + text;
                }
            } else {
                text = text2;
            }
            if (newItem.getSnippet().getDurationInSeconds() > 0) {
                text2 = TimeFormatter.format(newItem.getSnippet().getDurationInSeconds());
                if (StringUtils.isEmpty(text)) {
                    text = text2;
                } else {
                    text = text + " / " + text2;
                }
            }

            channelText.setText(text);
        }
    }


    /**
     * Does nothing when the player view or its controller is not there yet.
     */
    private void setPlaybackEnabled(boolean playbackEnabled) {
        if (youtubePlayerView != null && youtubePlayerView.controller != null) {
            youtubePlayerView.controller.playbackEnabled = playbackEnabled;
        }
    }

    @Subscribe
    public void onMvUpdatedEvent(DownloadEvent event) {
        if (isActive) {
            MVEntity currentEntity = playbackController.currentEntity;
            // Only events for the item now playing refresh the download views.
            if (currentEntity != null && currentEntity.getId() != null
                    && currentEntity.getId().equals(event.entity.getMvEntityId())) {
                updateDownloadViews();
            }
        }

    }

    @Subscribe
    public void onRefreshEvent(SettingsChangedEvent event) {
        if (isActive) {
            updateDownloadViews();

            showDownloadTipIfNeeded();
        }

    }

    /**
     * 显示下载界面
     */
    private void updateDownloadViews() {
        // The plain default icon is shown when downloading is not allowed, or when the online MP3
        // is not cached and the item is one the local player can play. Otherwise the icon follows
        // the item's download state: idle, downloading or downloaded.
        if (!playbackController.isDownloadingMusicAllowed() || (!MvPlayerPresenter.isOnlineMp3Cached(playbackController.currentEntity) && !playbackController.cannotPlayCurrent())) {
            defaultDownloadIcon.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.GONE);
            downloadingView.setVisibility(GONE);
            downloadedIV.setVisibility(GONE);
        } else {
            defaultDownloadIcon.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);

            MVEntity currentEntity = playbackController.currentEntity;
            if (currentEntity != null) {
                DownloadPresenter.DownloadState downloadState = downloadPresenter.getDownloadState(currentEntity.getId());
                switch (downloadState) {
                    case IDLE:
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadingView.setVisibility(GONE);
                        downloadedIV.setVisibility(GONE);
                        break;
                    case DOWNLOADING:
                        downloadingView.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.GONE);
                        downloadedIV.setVisibility(GONE);
                        break;
                    case DOWNLOADED:
                        downloadingView.setVisibility(GONE);
                        downloadIcon.setVisibility(View.GONE);
                        downloadedIV.setVisibility(View.VISIBLE);
                        break;

                }
            }
        }
    }

    /**
     * 下载提示框
     */
    private void showDownloadTipIfNeeded() {
        // Only in bottom state, with the download icon visible and the tip enabled. The posted
        // check runs one second later on the main handler and re-checks that floating is not
        // requested, that a top activity exists and that the tip is still enabled. The
        // "DOWNLOAD_TIP" setting is then stored as false so the popup appears once; tapping it
        // dismisses it.
        if (downloadIcon != null && downloadIcon.getVisibility() == VISIBLE && "bottom".equals(currentState) && playbackController.isDownloadingMusicAllowed() && playbackController.isDownloadTipEnabled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!playbackController.isFloatingRequested) {
                                Activity activity = TopActivityFinder.getCurrentActivity();
                                if (activity != null && playbackController.isDownloadTipEnabled()) {
                                    playbackController.settings.putBoolean("DOWNLOAD_TIP", false);

                                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View popupView = inflater.inflate(R.layout.popupwindow_simple, null);
                                    final TextView titleView = popupView.findViewById(R.id.title);
                                    titleView.setText(activity.getResources().getString(R.string.downloadtips));
                                    titleView.setBackgroundResource(R.mipmap.popwindow_back);

                                    int[] offset = DisplayUtils.calculatePopupPosition(FloatingVideoWindow.this, popupView);
                                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    popupView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                        }
                                    });
                                    popupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.START | Gravity.TOP, offset[0], offset[1]);
                                }
                            }
                        }
                    }, 1000);
                }
            }).start();
        }
    }


}
