/*
 * Controls the floating music-video player. It keeps the playlist, the current item and its
 * position, chooses between the YouTube and MP3 playback controllers, and drives the floating
 * window and its controls. User actions are handed to the current PlayerState object, and the two
 * listener classes write player events into the same shared fields. init builds the window and the
 * state once, and most public actions run it lazily when no state exists yet. Timers, retries and
 * stall checks run as Runnables on mainHandler or on the window's queue. Play, completion and
 * error reports are batched and sent to the server with Retrofit.
 */
package com.lanvevan.free.presenter.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonSyntaxException;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.TimeOffAdActivity;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.core.CrashLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.CustomPlayList;
import com.lanvevan.free.entity.TimeOff;
import com.lanvevan.free.entity.UserPlayList;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.ContentDetailsEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.event.DurationEvent;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MessageEvent;
import com.lanvevan.free.event.PlayPauseEvent;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.event.RefreshEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.player.Mp3Player;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.dao.CollectionDao;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.retrofit.CommonResponse;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.service.PlaybackController;
import com.lanvevan.free.utils.AppConstants;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.BeanCopyUtils;
import com.lanvevan.free.utils.FileUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.NetworkUtils;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.RomUtils;
import com.lanvevan.free.utils.SettingsReader;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.dialog.AlertDialogBuilder;
import com.lanvevan.free.view.dialog.PermissionDialog;
import com.lanvevan.free.view.dialog.PermissionDialogClickListener;
import com.lanvevan.free.view.dialog.PermissionDialogDismissListener;
import com.lanvevan.free.view.floating.FloatingLayout;
import com.lanvevan.free.view.floating.FloatingStateAlert;
import com.lanvevan.free.view.floating.FloatingStateFullScreen;
import com.lanvevan.free.view.floating.FloatingStateHide;
import com.lanvevan.free.view.floating.FloatingStateLockScreen;
import com.lanvevan.free.view.floating.FloatingStateWindow;
import com.lanvevan.free.view.floating.FloatingStatebottom;
import com.lanvevan.free.view.floating.FloatingTabAdapter;
import com.lanvevan.free.view.floating.FloatingTabWindowPageListener;
import com.lanvevan.free.view.floating.FloatingTabWindow;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.view.floating.FloatingVideoWindowDownloadTipListener;
import com.lanvevan.free.view.floating.FloatingVideoWindowLockTipListener;
import com.lanvevan.free.view.floating.FloatingVideoWindowYoutubeListener;
import com.lanvevan.free.view.mv.VideoControlView;
import com.lanvevan.free.view.player.VideoGestureControlLayout;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MvPlayerPresenter implements PlayerState.PlayerStateObserver {

    static final String TAG = MvPlayerPresenter.class.getSimpleName();
    @Inject public RemoteConfigManager remoteConfig;
    @Inject UserInfoPresenter loginManager;
    @Inject DownloadPresenter downloadPresenter;
    /**
     * Set by onScreenOff and cleared by onScreenOn. While it is set, loadVideo skips unplayable
     * items instead of waiting.
     */
    public boolean isScreenLocked;
    /**
     * The entity most recently made current outside the related-list playlist; getLastId reads it.
     */
    private MVEntity lastEntity;
    /**
     * Set when a load gives up: no overlay permission, nothing playable while locked, no network,
     * or no current entity. When it is set, startPlayback reloads the item instead of resuming it.
     */
    private boolean pendingStart;
    /**
     * Wall-clock milliseconds when play time measurement began, or 0 while nothing is being
     * measured.
     */
    private long playStartTime;
    /**
     * Makes init run once. showFloating clears it to force the window to be rebuilt.
     */
    private boolean isInitialized;
    private boolean isTimerRunning;
    /**
     * The open go-to-YouTube dialog, or null. The YouTube listener opens a new one only while this
     * is null.
     */
    AlertDialogBuilder youtubeDialog;
    /**
     * Set only when screen-off paused a playing YouTube item, so that screen-on resumes only in
     * that case.
     */
    private boolean wasPlayingBeforeLock;
    /**
     * When set, showFloating skips the permission dialog.
     */
    private boolean isPermissionDialogShown;
    /**
     * Created again by each init run. It carries the sleep timer, quota and rating tasks and
     * delayed resumes.
     */
    Handler mainHandler;
    /**
     * Started by loadVideo and stopped by the first prepared or playing callback. While it is
     * non-null, the first start of the current load is still to come.
     */
    Trace loadingTrace;
    /**
     * Performance trace for the current playback. releasePlayers stops it and adds the elapsed
     * time to the stored total.
     */
    private Trace playingTrace;
    public PlayerState playerState;
    public List<MVEntity> playlist;
    public MVEntity currentEntity;
    /**
     * Index of currentEntity in playlist. setPlaylist clamps it and playAt wraps it into range.
     */
    public int playIndex;
    /**
     * Set by the first MP3 progress tick and cleared on release or error.
     */
    public boolean hasStarted;
    /**
     * True while YouTube reports playing, buffering or cued. onScreenOff pauses only when it is
     * set.
     */
    public boolean isYoutubePlaying;
    /**
     * While set, canPlay accepts only pure MP3 and YouTube-MP3 items, and loadVideo always checks
     * the network. playAt clears it.
     */
    public boolean isPlayerHidden;
    /**
     * Position in whole seconds. A new entity resets it to 0, and it is passed to every playVideo
     * call so a restart resumes there.
     */
    public int currentProgress;
    public PlaybackController youtubePlayer; // youtube video
    public PlaybackController mp3Player;
    /**
     * Whichever controller determinePlayer chose last. Both listeners compare against it and
     * ignore events from the other controller.
     */
    public PlaybackController activePlayer;
    /**
     * Updated with progress, duration and pause state whenever it is set.
     */
    public VideoControlView smallVideoControl;
    /**
     * Updated only while the fm playlist is playing.
     */
    public VideoControlView fullVideoControl;
    public FloatingVideoWindow floatingWindow;
    /**
     * Activity opened by openMainActivity. When null, MainActivity is used.
     */
    public Class<? extends Activity> mainActivityClass;
    /**
     * When set, setFloatingRequested shows the alert layout. The YouTube link handler attaches the
     * window to the bottom instead of showing it there.
     */
    public boolean isFloatingRequested;
    /**
     * Set by attachContext. Toasts and the YouTube dialog use it when it is an Activity.
     */
    public PlaylistListener hostActivity;
    public List<TimeOff> timeOffList;
    /**
     * Seconds left on the sleep timer. timerTask counts it down once per second.
     */
    long timerSeconds;
    /**
     * Type passed to setPlaylist. "fm" turns on the full-size control, and "floating_related"
     * keeps lastEntity unchanged.
     */
    public String playlistType = "";
    /**
     * Compared with "window" and "lockScreen" by setFloatingRequested. A null value counts as
     * empty.
     */
    public String windowMode = "";
    /**
     * Passed to every playVideo call; nothing in this class changes it.
     */
    private String videoSize = "small";
    /**
     * Ids waiting to be reported. Each list is sent as one batch when it passes its threshold or
     * when sendNow is set, and it is cleared when a response arrives.
     */
    private final List<String> pendingPlayedIds = new ArrayList<>(10);
    private final List<String> pendingErrorIds = new ArrayList<>(5);
    private final List<String> pendingCompletedIds = new ArrayList<>(5);

    /**
     * Restarts the current item from its saved position, but only while the YouTube controller is
     * active and the window is showing or lock-screen play is on. determinePlayer may now choose
     * the MP3 controller, in which case both players are released before the new playback starts.
     */
    Runnable bufferingRetryTask = new Runnable() {

        @Override
        public void run() {
            boolean isShowing = isFloatingShowing() || isScreenLockedPlay();
            new StringBuilder("buffering retrying, isShowing:").append(isShowing);
            if (isShowing && activePlayer == youtubePlayer) {
                PlaybackController player = determinePlayer();
                if (player == mp3Player) {
                    releasePlayers();
                }
                System.gc();
                player.playVideo(currentEntity,
                        currentProgress,
                        videoSize);
            }
        }
    };

    /**
     * Read here only by unstartedStopTask for its log text.
     */
    int unstartCount = 0;
    /**
     * Posted by restartUnstartedRetry on the window's queue. If the MP3 controller now qualifies,
     * both players are released and the item is started afresh from currentProgress. Otherwise the
     * YouTube controller is just told to play again.
     */
    Runnable unstartedRetryTask = new Runnable() {

        @Override
        public void run() {
            boolean isShowing = isFloatingShowing();
            new StringBuilder("unstarted retrying, isShowing:").append(isShowing);
            if (isShowing && activePlayer == youtubePlayer) {
                PlaybackController player = determinePlayer();
                if (player == mp3Player) {
                    releasePlayers();
                    player.playVideo(currentEntity,
                            currentProgress,
                            videoSize);
                } else {
                    player.play();
                }
            }
        }
    };

    /**
     * Logs play error code 6 for a YouTube item that never started.
     */
    Runnable unstartedStopTask = new Runnable() {

        @Override
        public void run() {
            youtubePlayer.getPlayerType();
            youtubePlayer.getErrorMessage();
            MVEntity entity = currentEntity;
            String type = playlistType;
            new StringBuilder("unstartCount:").append(unstartCount);
            Analytics.logPlayError(6);
        }
    };

    // Reports a stalled load when no player callback cancels it in time.
    private Runnable statusCheckTask = new Runnable() {

        @Override
        public void run() {
            // Armed by loadVideo for three seconds. It runs only if no player callback called
            // cancelStatusCheck, and then logs error code 7.
            PlaybackController player = activePlayer;
            player.getState();
            player.getPlayerType();
            player.getErrorMessage();
            MVEntity entity = currentEntity;
            String type = playlistType;
            Analytics.logPlayError(7);
        }
    };

    /**
     * If the window is still showing, this requests floating mode, and setFloatingRequested(true)
     * switches the window to its alert layout.
     */
    public Runnable setBottomAction = new Runnable() {

        @Override
        public void run() {
            new StringBuilder("mSetBottomAction showing:").append(isFloatingShowing());
            if (isFloatingShowing()) {
                setFloatingRequested(true);
            }
        }
    };

    /**
     * Makes the overlay-permission event for a new install be logged at most once per presenter.
     */
    private boolean isOverlayWarningShown = false;

    /**
     * Sleep timer tick. While seconds remain, it marks the timer running and posts itself again
     * one second later. At zero, if the timer was running, it cancels the timer, starts the ad
     * activity, pauses, moves the window to the bottom and closes the player five seconds later.
     * Every tick posts the remaining seconds as a DurationEvent. Example: startTimer(2) sets 120
     * seconds, so the zero branch runs on the 120th tick.
     */
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            timerSeconds = timerSeconds - 1L;
            if (timerSeconds <= 0L) {
                if (isTimerRunning) {
                    cancelTimer();
                    TimeOffAdActivity.start(appContext);
                    pause();
                    showBottom();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    }, 5000L);
                }
            } else {
                isTimerRunning = true;
                mainHandler.postDelayed(MvPlayerPresenter.this.timerTask, 1000L);
            }

            EventBusHelper.getDefault();
            EventBusHelper.post(new DurationEvent(timerSeconds, isTimerRunning));
            new StringBuilder("Timer : ").append(timerSeconds);
        }
    };

    /**
     * Posted by postQuotaTask once an online MP3 has been prepared. It takes one unit of the daily
     * quota.
     */
    Runnable quotaTask = new Runnable() {

        @Override
        public void run() {
            useOnlineMp3Quota();
            new StringBuilder("usePlayOnlineMp3DailyQuotaTask: quota - ").append(getOnlineMp3Quota());
        }
    };

    /**
     * Posted 30 seconds after a load's first start when the remote flag allows it. releasePlayers
     * removes it if playback ends sooner.
     */
    Runnable rateAppTask = new Runnable() {

        @Override
        public void run() {
            EventBusHelper.getDefault();
            EventBusHelper.post(new RefreshEvent());
        }
    };

    public Context appContext;
    public PreferenceStore settings;
    public DBManager database;
    private Retrofit retrofit;
    public int playMode;
    public List<PlaylistListener> playerObservers;

    public MvPlayerPresenter(Context appContext, PreferenceStore settings, DBManager database, Retrofit retrofit) {
        this.appContext = appContext;
        this.settings = settings;
        this.database = database;
        this.retrofit = retrofit;
        playMode = settings.get("B0F499FC0F9287EA82135C1C4F18196B", 1);
        playerObservers = new ArrayList<>();
        ((MainApplication) appContext.getApplicationContext()).appComponent.inject(this);
    }

    // Consumes one unit of the daily online MP3 quota.
    int useOnlineMp3Quota() {
        int quota = getOnlineMp3Quota();
        // The quota never drops below zero. At 0 nothing is written and 0 is returned. Example: a
        // stored 3 becomes 2, and 2 is returned.
        if (quota > 0) {
            quota--;
            settings.put("PLAY_ONLINE_MP3_QUOTA", quota);
        }
        return quota;
    }

    /**
     * Copies the entity into the history menu (menu id ZERO_ID). The entity's thumbnail becomes
     * the menu icon when it has one, the menu count is refreshed, and a PlayPauseEvent is posted.
     * Nothing happens if that menu does not exist or the entity is null.
     */
    void addToHistoryMenu(MVEntity entity) {
        Menu menu = database.getMenuById(AppConstants.ZERO_ID);
        if (menu != null && entity != null) {
            insertHistory(entity);
            SnippetEntity snippet = entity.getSnippet();
            if (snippet != null) {
                String icon = ThumbnailUtils.getUrl(snippet.getThumbnails(), false);
                if (StringUtils.isNotEmpty(icon)) {
                    menu.setIcon(icon);
                }
            }
            menu.setCount(database.getMvCountByMenuId(AppConstants.ZERO_ID));
            database.updateMenu(menu);
            EventBusHelper.getDefault();
            EventBusHelper.post(new PlayPauseEvent());
        }
    }

    /**
     * Works like addToHistoryMenu for a whole list. Each non-null item is inserted, but only the
     * first item's thumbnail becomes the icon. A null or empty list is ignored, and if the first
     * item is null the menu is not updated.
     */
    void addAllToHistoryMenu(List<MVEntity> list) {
        Menu menu = database.getMenuById(AppConstants.ZERO_ID);
        if (menu != null && list != null && !list.isEmpty()) {
            for (MVEntity item : list) {
                insertHistory(item);
            }
            MVEntity entity = list.get(0);
            if (entity != null) {
                SnippetEntity snippet = entity.getSnippet();
                if (snippet != null) {
                    String icon = ThumbnailUtils.getUrl(snippet.getThumbnails(), false);
                    if (StringUtils.isNotEmpty(icon)) {
                        menu.setIcon(icon);
                    }
                }
                menu.setCount(database.getMvCountByMenuId(AppConstants.ZERO_ID));
                database.updateMenu(menu);
                EventBusHelper.getDefault();
                EventBusHelper.post(new PlayPauseEvent());
            }
        }
    }

    // Online MP3s consume the quota; cached and downloaded ones do not.
    void postQuotaTask() {
        if (!isCachedCurrent() && !isDownloadedCurrent()) {
            mainHandler.post(quotaTask);
        }
    }

    /**
     * The remote flag is read again on every call.
     */
    void postRateAppTask() {
        if (remoteConfig.remoteConfig.getBoolean("bool_allow_guide_rating_app", "configns:firebase")) {
            mainHandler.postDelayed(rateAppTask, 30000L);
        }
    }

    /**
     * Logs leaving the old state and entering the new one to the crash log, skipping null states,
     * then makes the new state current.
     */
    @Override
    public final void onStateChanged(PlayerState state) {
        if (this.playerState != null) {
            PlayerState oldState = this.playerState;
            CrashLogger.getInstance();
            CrashLogger.log("ExitPlayerState:" + oldState.getClass().getSimpleName());
        }
        this.playerState = state;
        if (this.playerState != null) {
            PlayerState newState = this.playerState;
            CrashLogger.getInstance();
            CrashLogger.log("EnterPlayerState:" + newState.getClass().getSimpleName());
        }
    }

    /**
     * Each user action runs init(null) when no state exists yet, which builds the window on the
     * application context, and then hands the action to the current state.
     */
    public final void next() {
        if (playerState == null) {
            init(null);
        }
        playerState.next();
    }

    public final void previous() {
        if (playerState == null) {
            init(null);
        }
        playerState.previous();
    }

    public final void pause() {
        if (this.playerState == null) {
            init(null);
        }
        this.playerState.pause();
    }

    public final void play() {
        if (this.playerState == null) {
            init(null);
        }
        this.playerState.play();
    }

    public final void show() {
        if (this.playerState == null) {
            init(null);
        }
        this.playerState.show(-1);
    }

    public final void close() {
        if (this.playerState == null) {
            init(null);
        }
        this.playerState.close();
    }

    /**
     * setCurrentEntity(null) keeps the current entity and its progress but releases both players,
     * so the same item is loaded again in the forward direction.
     */
    public final void reload(boolean isPlayerHidden) {
        this.isPlayerHidden = isPlayerHidden;
        setCurrentEntity(null);
        loadVideo(true);
    }

    /**
     * Decides whether the MP3 controller can take an entity. Pure MP3 and YouTube-MP3 items always
     * qualify. Any other entity qualifies only if the player is not hidden, it is not a YouTube
     * video, and either it is an online MP3 with a cache URL while online MP3 is enabled and quota
     * is left, or its file is cached or downloaded locally. Example: with quota 0, an item with a
     * cache URL qualifies only if its file is already cached or downloaded.
     */
    public final boolean canPlay(MVEntity entity) {
        return entity != null &&
                (entity.isMp3() || entity.isYoutubeMp3()
                        || !this.isPlayerHidden
                        && !entity.isYoutubeVideo()
                        && (isOnlineMp3Allowed()
                        && getOnlineMp3Quota() > 0
                        && isOnlineMp3Cached(entity)
                        || this.isCachedLocally(entity)
                        || this.isDownloadedLocal(entity)));
    }

    /**
     * True only when the download record says DOWNLOADED and the file at the stored path is
     * readable. A deleted file therefore counts as not downloaded.
     */
    public final boolean isDownloadedLocal(MVEntity entity) {
        boolean res = entity != null
                && downloadPresenter.getDownloadState(entity.getId()) == DownloadPresenter.DownloadState.DOWNLOADED
                && FileUtils.isReadableFile(downloadPresenter.getFilePathByMvId(entity.getId()));
        new StringBuilder("isCurrentMediaInLocal: ").append(res);
        return res;
    }

    /**
     * Checks that the media loader's cache file for the snippet's cache URL, mapped by toLocalUrl,
     * exists on disk.
     */
    public final boolean isCachedLocally(MVEntity entity) {
        boolean res = entity != null
                && entity.getSnippet() != null
                && StringUtils.isNotEmpty(entity.getSnippet().getCache())
                && com.vincan.medialoader.DownloadManager.getInstance(appContext).getCacheFile(downloadPresenter.toLocalUrl(entity.getSnippet().getCache())).exists();
        new StringBuilder("isCurrentMediaExistingLocalCache: ").append(res);
        return res;
    }

    /**
     * Checks only that the snippet has a non-empty cache URL. Unlike isCachedLocally, it looks at
     * nothing on disk.
     */
    public static boolean isOnlineMp3Cached(MVEntity entity) {
        boolean res = entity != null
                && entity.getSnippet() != null
                && StringUtils.isNotEmpty(entity.getSnippet().getCache());
        new StringBuilder("isCurrentMediaExistingMp3Online: ").append(res);
        return res;
    }

    public final boolean isNotActive() {
        return !isActive();
    }

    public final boolean cannotPlayCurrent() {
        return !canPlayCurrent();
    }

    /**
     * With lock-screen play turned on, the player counts as active even when the current item
     * cannot use the MP3 controller.
     */
    public final boolean isActive() {
        return canPlayCurrent() || isScreenLockedPlay();
    }

    public final boolean canPlayCurrent() {
        return canPlay(currentEntity);
    }

    public final boolean isDownloadedCurrent() {
        return isDownloadedLocal(currentEntity);
    }

    public final boolean isCachedCurrent() {
        return isCachedLocally(currentEntity);
    }

    /**
     * Stops a running playing trace and adds its time to the stored total, then releases both
     * controllers. It also clears the started and playing flags and removes pending quota and
     * rating tasks, so those tasks do not run for an item that was dropped. Listeners get a
     * PlayerPlayingEvent afterwards.
     */
    private void releasePlayers() {
        if (playingTrace != null) {
            playingTrace.stop();
            updatePlayingTime(false);
            playingTrace = null;
        }
        if (mp3Player != null) {
            mp3Player.release();
        }
        if (youtubePlayer != null) {
            youtubePlayer.release();
        }
        hasStarted = false;
        isYoutubePlaying = false;
        mainHandler.removeCallbacks(quotaTask);
        mainHandler.removeCallbacks(rateAppTask);
        postPlayerPlayingEvent();
    }

    /**
     * YouTube is the default, and the MP3 controller is chosen whenever canPlayCurrent is true. If
     * the fallback to YouTube happens with no quota left, a blocked event is logged. The choice is
     * stored in activePlayer, which both listeners check.
     */
    private PlaybackController determinePlayer() {
        activePlayer = youtubePlayer;
        if (canPlayCurrent()) {
            activePlayer = mp3Player;
        } else if (getOnlineMp3Quota() <= 0) {
            Analytics.logBlocked("blocked_online_mp3");
        }
        new StringBuilder("determinePlayer: ").append(activePlayer);
        return activePlayer;
    }

    /**
     * The pending retry is removed first, so only the latest delay counts: calls with 2000 and
     * then 5000 run the retry once, 5000 ms after the second call.
     */
    final void restartUnstartedRetry(long delay) {
        new StringBuilder("restartUnstartedRetryAction: ").append(delay);
        floatingWindow.removeCallbacks(unstartedRetryTask);
        floatingWindow.postDelayed(unstartedRetryTask, delay);
    }

    /**
     * Called from nearly every player callback. It needs floatingWindow to be set.
     */
    final void cancelStatusCheck() {
        floatingWindow.removeCallbacks(statusCheckTask);
    }

    /**
     * Spreads the playing status: listeners through the window's queue, a UserPlayingEvent, an
     * update broadcast, and the crash logger's playing flag. The crash logger's update runs only
     * while playing.
     */
    final void notifyPlayingStatusChanged() {
        notifyObservers();
        postUserPlayingEvent();
        sendUpdateBroadcast();
        CrashLogger logger = CrashLogger.getInstance();
        boolean playing = isPlaying();
        new StringBuilder("playingStatusChanged(): ").append(playing);
        logger.isPlaying = playing;
        if (playing) {
            logger.isPlaying = playing;
            logger.update(false);
        }
    }

    final void postPlayerPlayingEvent() {
        String id = this.currentEntity != null ? this.currentEntity.getId() : null;
        EventBusHelper.getDefault();
        EventBusHelper.post(new PlayerPlayingEvent(this.playIndex, id, this.isYoutubePlaying, isFm(), this.currentEntity));
    }

    public final void postUserPlayingEvent() {
        String id = this.currentEntity != null ? this.currentEntity.getId() : null;
        EventBusHelper.getDefault();
        EventBusHelper.post(new UserPlayingEvent(this.playIndex, id, isPlaying(), isFm(), this.currentEntity));
    }

    /**
     * The broadcast is sent only while a window exists and has a context.
     */
    private void sendUpdateBroadcast() {
        if (floatingWindow != null && floatingWindow.getContext() != null) {
            Intent intent = new Intent("com.lanvevan.free.update");
            floatingWindow.getContext().sendBroadcast(intent);
        }
    }

    /**
     * Always releases both players first. A null entity keeps the current entity and progress,
     * while a new entity resets progress to 0. Items from the related list leave lastEntity alone,
     * so getLastId keeps the item played before them. floatingWindow must be set.
     */
    private void setCurrentEntity(MVEntity entity) {
        releasePlayers();
        if (entity != null) {
            currentEntity = entity;
            currentProgress = 0;
        }
        floatingWindow.bindEntity(currentEntity);
        if (!"floating_related".equals(playlistType)) {
            lastEntity = currentEntity;
        }
    }

    /**
     * Builds the floating window and the first state once per isInitialized cycle. An existing
     * window that is not showing is torn down with its players, and the presenter's controllers
     * and state are cleared. A showing window and its state are kept. The new window is inflated
     * from the application context when overlays are allowed or no activity is given, and from the
     * activity otherwise, which matches getWindowType choosing an application window without
     * permission.
     */
    public final void init(Activity activity) {
        if (!this.isInitialized) {
            new StringBuilder().append(TAG).append(".init");
            new StringBuilder("init mFloatingView: ").append(this.floatingWindow)
                    .append(", state: ").append(this.playerState);

            new StringBuilder("release mFloatingView:").append(this.floatingWindow)
                    .append(" isShowing:").append(isFloatingShowing());
            if (this.floatingWindow != null && !isFloatingShowing()) {
                FloatingVideoWindow oldWindow = this.floatingWindow;
                if (oldWindow.youtubePlayerView != null) {
                    oldWindow.youtubePlayerView.release();
                }
                if (oldWindow.mp3Player != null) {
                    Mp3Player oldMp3Player = oldWindow.mp3Player;
                    if (oldMp3Player.initialized) {
                        oldMp3Player.exoPlayer.release();
                    }
                }
                this.youtubePlayer = null;
                this.mp3Player = null;
                this.floatingWindow = null;
                this.playerState = null;
            }

            this.smallVideoControl = null;
            this.fullVideoControl = null;
            // new Handler() binds to the looper of the thread that calls init, so the tasks posted
            // to mainHandler run on that thread.
            mainHandler = null;
            mainHandler = new Handler();
            if (this.floatingWindow == null) {
                if (canDrawOverlays() || activity == null) {
                    this.floatingWindow = (FloatingVideoWindow) LayoutInflater.
                            from(this.appContext).inflate(R.layout.floating_video_window, null);
                } else {
                    this.floatingWindow = (FloatingVideoWindow) LayoutInflater.
                            from(activity).inflate(R.layout.floating_video_window, null);
                }
                FloatingVideoWindow window = this.floatingWindow;
                // The one-time setup of injection, bus registration, view binding and listeners
                // runs only for a window not yet marked active.
                if (!window.isActive) {
                    window.isActive = true;
                    ((MainApplication) window.getContext().getApplicationContext()).appComponent.inject(window);
                    EventBusHelper.getDefault();
                    EventBusHelper.register(window);
                    window.bgColors = new int[]{window.getResources().getColor(R.color.floating_1),
                            window.getResources().getColor(R.color.floating_2),
                            window.getResources().getColor(R.color.floating_3),
                            window.getResources().getColor(R.color.floating_4),
                            window.getResources().getColor(R.color.floating_5),
                            window.getResources().getColor(R.color.floating_6),
                            window.getResources().getColor(R.color.floating_7)};
                    // ButterKnife.bind must run before the bound fields used below, such as
                    // floating_tab_window, close_im and video_title_layout, are read.
                    ButterKnife.bind(window);
                    FloatingTabWindow tabWindow = window.floating_tab_window;
                    ButterKnife.bind(tabWindow);
                    ((MainApplication) tabWindow.getContext().getApplicationContext()).appComponent
                            .inject(tabWindow);
                    tabWindow.mViewPager.setAdapter(new FloatingTabAdapter(tabWindow.getContext()));
                    tabWindow.mTabLayout.setViewPager(tabWindow.mViewPager);
                    tabWindow.mViewPager.addOnPageChangeListener(new FloatingTabWindowPageListener(tabWindow));
                    window.lockTipLayout = window.findViewById(R.id.lock_tip);
                    window.unlockTipLayout = window.findViewById(R.id.download_tip);
                    window.gestureOverlay = window.findViewById(R.id.video_gesture_control);
                    window.centerPlayIcon = window.findViewById(R.id.video_gesture_playpause);
                    window.lockTipLayout.setOnClickListener(new FloatingVideoWindowLockTipListener(window));
                    window.unlockTipLayout.setOnClickListener(new FloatingVideoWindowDownloadTipListener(window));
                    window.close_im.setOnClickListener(window);
                    window.subtitleText = window.findViewById(R.id.lock_title);
                    window.smallPlayPauseIcon = window.findViewById(R.id.lock_play);
                    window.largePlayPauseIcon = window.findViewById(R.id.floating_play);
                    window.titleText = window.findViewById(R.id.mv_float_title);
                    window.channelText = window.findViewById(R.id.mv_float_artist);
                    window.backSmallWindow = window.findViewById(R.id.backSmallWindow);
                    window.backSmallWindow = window.findViewById(R.id.backSmallWindow);
                    window.backSmallWindow.setOnClickListener(window);
                    window.titleBar = window.findViewById(R.id.title_bar);
                    window.titleBar.setOnClickListener(window);
                    window.youtubePlayerView = window.findViewById(R.id.youtube_player);
                    window.youtubePlayerView.showControls(false);
                    YouTubePlayerView playerView = window.youtubePlayerView;
                    FloatingVideoWindowYoutubeListener youtubeListener = new FloatingVideoWindowYoutubeListener(window);
                    playerView.youTubePlayer.stateListener = youtubeListener;
                    ((TextView) window.findViewById(R.id.appicon_im)).setOnClickListener(window);
                    window.floatingLayout = window.findViewById(R.id.floating_player_container);
                    window.lockIcon = window.findViewById(R.id.lock_im);
                    window.lockImageBottom = window.findViewById(R.id.lock_im_bottom);
                    window.downloadIcon = window.findViewById(R.id.download_bottom);
                    window.downloadedIV = window.findViewById(R.id.downloaded_bottom);
                    window.defaultDownloadIcon = window.findViewById(R.id.download_default_bottom);
                    window.lockOverlay = window.findViewById(R.id.gray_layout);
                    window.lockIcon.setOnClickListener(window);
                    window.lockImageBottom.setOnClickListener(window);
                    window.downloadIcon.setOnClickListener(window);
                    window.floatingLayout.setOnClickListener(window);
                    window.video_title_layout.setOnClickListener(window);
                    ((ImageView) window.findViewById(R.id.youtube_close)).setOnClickListener(window);
                    window.backBottom = window.findViewById(R.id.backbottom);
                    window.backBottom.setOnClickListener(window);
                    // The window's YouTube view becomes the presenter's youtubePlayer, and the
                    // default active player, only when that presenter has none yet. The
                    // MvYoutubeListener is added only in that case.
                    MvPlayerPresenter youtubeOwner = window.playbackController;
                    YouTubePlayerView youTubePlayerView = window.youtubePlayerView;
                    if (youtubeOwner.youtubePlayer == null) {
                        youtubeOwner.youtubePlayer = youTubePlayerView;
                        youTubePlayerView.addListener(new MvYoutubeListener(youtubeOwner));
                        youtubeOwner.activePlayer = youtubeOwner.youtubePlayer;
                    }
                    // A new Mp3Player is created for each window that is set up, but it becomes
                    // the presenter's mp3Player, with an MvPlayerListener attached, only when none
                    // is set.
                    window.mp3Player = new Mp3Player(window.youtubePlayerView.getContext());
                    MvPlayerPresenter mp3Owner = window.playbackController;
                    Mp3Player windowMp3Player = window.mp3Player;
                    if (mp3Owner.mp3Player == null) {
                        mp3Owner.mp3Player = windowMp3Player;
                        windowMp3Player.addListener(new MvPlayerListener(mp3Owner));
                    }
                    window.audioManager = (AudioManager) window.getContext().getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);
                    if (window.hasAudioManager()) {
                        window.maxVolume = window.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    }
                    // One state object is created for each window mode, and the window starts in
                    // its released state.
                    window.hideState = new FloatingStateHide(window, window.playbackController);
                    window.bottomState = new FloatingStatebottom(window, window.playbackController);
                    window.alertState = new FloatingStateAlert(window, window.playbackController);
                    window.windowState = new FloatingStateWindow(window, window.playbackController);
                    window.lockScreenState = new FloatingStateLockScreen(window, window.playbackController);
                    window.fullscreenState = new FloatingStateFullScreen(window, window.playbackController);
                    window.releaseState();
                }
            }
            // A state is created only when none survived, so re-initialising while the window is
            // showing keeps the current state.
            if (this.playerState == null) {
                this.playerState = PlayerState.create(this, this);
                this.playerState.enter();
            }
            isInitialized = true;
            new StringBuilder().append(TAG).append(".init");
        }
    }

    /**
     * Logs an analytics name for the list type, then copies the list, clamps the position into
     * range and makes that item current. The previous index is posted together with the new list.
     */
    public final void setPlaylist(List<MVEntity> list, int position, String type) {
        new StringBuilder("setPlaylist type:").append(type);
        // Known types map to fixed analytics names: four singer types share artist_list, two
        // general types share general_list, "floating" is not logged and unknown types are logged
        // as given.
        switch (type) {
            case "floating":
                break;
            case "Japan":
                Analytics.logPlaylist("latest_japan_list");
                break;
            case "Europe":
                Analytics.logPlaylist("latest_europe_list");
                break;
            case "Korea":
                Analytics.logPlaylist("latest_korea_list");
                break;
            case "Oricon":
                Analytics.logPlaylist("ranking_oricon_list");
                break;
            case "Billboard":
                Analytics.logPlaylist("ranking_billboard_list");
                break;
            case "Mnet":
                Analytics.logPlaylist("ranking_mnet_list");
                break;
            case "singer":
            case "singer_all":
            case "DISCOVERWINDOW_SINGER":
            case "DISCOVERWINDOW_SINGER_ALL":
                Analytics.logPlaylist("artist_list");
                break;
            case "floating_related":
                Analytics.logPlaylist("related_list");
                break;
            case "fm":
                Analytics.logPlaylist("fm_list");
                break;
            case "custom":
                Analytics.logPlaylist("custom_playlist_list");
                break;
            case "HISTROY":
                Analytics.logPlaylist("recent_list");
                break;
            case "collection":
                Analytics.logPlaylist("collection_list");
                break;
            case "collection_list":
                Analytics.logPlaylist("favorite_playlist_list");
                break;
            case "downloaded":
                Analytics.logPlaylist("download_list");
                break;
            case "search":
                Analytics.logPlaylist("search_list");
                break;
            case "search_song":
                Analytics.logPlaylist("search_song_list");
                break;
            case "search_collection":
                Analytics.logPlaylist("search_collection_list");
                break;
            case "search_all_playlist":
                Analytics.logPlaylist("search_album_list");
                break;
            case "RECOMMEND":
                Analytics.logPlaylist("recommend_list");
                break;
            case "PLAYLIST_TYPE_MV":
            case "mv_all":
                Analytics.logPlaylist("general_list");
                break;
            default:
                Analytics.logPlaylist(type);
                break;
        }
        int lastIndex = playIndex;
        playlist = new ArrayList<>(list);
        // Example: position 7 on a 5-item list gives 4, and -2 gives 0. An empty list gives -1.
        position = position < 0 ? 0 : position >= playlist.size() ? playlist.size() - 1 : position;
        playIndex = position;
        boolean isFM = "fm".equals(type);
        // Leaving the fm playlist pauses the full-size control, which is driven only for fm.
        if (isFm() && !isFM && fullVideoControl != null) {
            fullVideoControl.setPaused(true);
        }
        playlistType = type;
        // An empty list leaves the current entity unchanged.
        if (playlist.size() > 0) {
            setCurrentEntity(playlist.get(position));
        }
        FloatingVideoWindow.postMvList(playlist, lastIndex);
    }

    /**
     * Moves or inserts the entity right after the playing item; the playing item itself and an
     * empty playlist are left alone. For an entity already in the list, a copy is inserted at
     * playIndex+1 and the older copy is removed. If that copy lay before the playing item,
     * playIndex shifts down by one. Example: [A,B,C,D] playing B: adding D removes the last D to
     * give [A,B,D,C], and adding A removes index 0 to give [B,A,C,D] with playIndex 0.
     */
    public final void addToNext(MVEntity entity) {
        try {
            if (playlist != null && playlist.size() > 0) {
                if (playlist.contains(entity)) {
                    int sourceIndex = playlist.indexOf(entity);
                    if (playIndex == sourceIndex) {
                        return;
                    }
                    int newIndex = playIndex + 1;
                    playlist.add(newIndex, entity);
                    int removeIndex = playlist.lastIndexOf(entity);
                    if (newIndex == playlist.indexOf(entity)) {
                        playlist.remove(removeIndex);
                    } else {
                        playlist.remove(sourceIndex);
                        playIndex--;
                    }
                } else {
                    playlist.add(playIndex + 1, entity);
                }
                new StringBuilder("addToNext: ").append(entity.toString());
                AnalyticsLogger.log("addToNext");
                FloatingVideoWindow.postMvList(playlist, playIndex);
            }
        } catch (Exception e) {
            AnalyticsLogger.log("addToNextFail");
        }
    }

    /**
     * Appends only when the entity is not already present, compared by equals. The list is posted
     * again in both cases, unless it is null or empty.
     */
    public final void addToPlaylist(MVEntity entity) {
        try {
            if (playlist != null && playlist.size() > 0) {
                if (!playlist.contains(entity)) {
                    AnalyticsLogger.log("addToPlayList");
                    playlist.add(entity);
                }
                FloatingVideoWindow.postMvList(playlist, playIndex);
            }
        } catch (Exception e) {
            AnalyticsLogger.log("addToPlayListFail");
        }
    }

    /**
     * Modes 1, 2 and 3 all advance by one and wrap at the end, and any other mode throws. Example:
     * size 4 at index 3 goes to 0. The old index is passed so the list is posted again.
     */
    final void playNext() {
        new StringBuilder("playNext mode:").append(playMode);
        if (playlist != null && !playlist.isEmpty()) {
            int index = playIndex;
            switch (playMode) {
                case 1:
                    playIndex += 1;
                    if (playIndex > playlist.size() - 1) {
                        playIndex = 0;
                    }
                    break;
                case 2:
                    playIndex += 1;
                    if (playIndex > playlist.size() - 1) {
                        playIndex = 0;
                    }
                    break;
                case 3:
                    playIndex += 1;
                    if (playIndex > playlist.size() - 1) {
                        playIndex = 0;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("invalid mode:" + playMode);
            }
            playAt(-1, index, true);
        }
    }

    /**
     * Works like playNext in reverse: index 0 wraps to the last item. next=false makes loadVideo
     * skip backwards over unplayable items.
     */
    final void playPrevious() {
        new StringBuilder("playPrevious mode:").append(playMode);
        if (playlist != null && !playlist.isEmpty()) {
            int index = playIndex;
            switch (playMode) {
                case 1:
                    playIndex -= 1;
                    if (playIndex < 0) {
                        playIndex = playlist.size() - 1;
                    }
                    break;
                case 2:
                    playIndex -= 1;
                    if (playIndex < 0) {
                        playIndex = playlist.size() - 1;
                    }
                    break;
                case 3:
                    playIndex -= 1;
                    if (playIndex < 0) {
                        playIndex = playlist.size() - 1;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("invalid mode:" + playMode);
            }
            playAt(-1, index, false);
        }
    }

    /**
     * Unless play-while-locked is on, a playing YouTube item is paused and remembered so that
     * onScreenOn can resume it. The locked flag is set in either case.
     */
    public final void onScreenOff() {
        if (!isPlayEvenLocked()) {
            if (isYoutubePlaying) {
                wasPlayingBeforeLock = true;
                isScreenLocked = true;
                pause();
            }
            isScreenLocked = true;
            sendUpdateBroadcast();
        }
    }

    /**
     * Resumes only what onScreenOff paused. The locked flag is cleared and the update broadcast is
     * sent every time.
     */
    public final void onScreenOn() {
        if (isScreenLocked && wasPlayingBeforeLock) {
            isScreenLocked = false;
            wasPlayingBeforeLock = false;
            play();
        }
        isScreenLocked = false;
        sendUpdateBroadcast();
    }

    final void stop() {
        if (this.smallVideoControl != null) {
            this.smallVideoControl.setPaused(true);
        }
        if (this.fullVideoControl != null && isFm()) {
            this.fullVideoControl.setPaused(true);
        }
        releasePlayers();
        notifyPlayingStatusChanged();
    }

    /**
     * Half a second after the seek, playback resumes: in the playing state only the active
     * controller is restarted, otherwise the play action goes through the state.
     */
    public final void seekTo(int seconds) {
        if (activePlayer != null && currentEntity != null) {
            activePlayer.seekTo(seconds);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPlaying()) {
                        activePlayer.play();
                    } else {
                        play();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Without overlay permission and without lock-screen play, the player is closed. Otherwise
     * play time measurement starts. A streamed item that is not pending resumes in place, while
     * cached or downloaded items and pending loads are loaded again.
     */
    final void startPlayback() {
        if (floatingWindow != null) {
            if (!canDrawOverlays() && !isScreenLockedPlay()) {
                close();
            } else {
                playingTrace = FirebasePerformance.getInstance().newTrace("playing_music");
                playingTrace.start();
                updatePlayingTime(true);
                if (!isCachedCurrent() && !isDownloadedCurrent() && !pendingStart) {
                    activePlayer.play();
                    if (this.smallVideoControl != null) {
                        this.smallVideoControl.setPaused(false);
                    }
                    if (this.fullVideoControl != null && isFm()) {
                        this.fullVideoControl.setPaused(false);
                    }
                    notifyPlayingStatusChanged();
                } else {
                    loadVideo(true);
                }
            }
        }
    }

    /**
     * Loads currentEntity into the controller chosen by determinePlayer. It also arms the stall
     * check, starts the traces, counts the play, logs the source, and shows the catalog duration
     * and saved progress on the controls.
     */
    private void loadVideo(boolean next) {
        if (floatingWindow != null) {
            if (cannotPlayCurrent()) {
                // With neither overlay permission nor lock-screen play, the window cannot be
                // shown, so the state pauses and the load waits as pending.
                if (!canDrawOverlays() && !isScreenLockedPlay()) {
                    pause();
                    pendingStart = true;
                    return;
                }
                // On a locked screen the unplayable item is skipped in the direction of travel
                // instead of stalling, unless no item of the list can play.
                if (isScreenLocked && !isPlayEvenLocked()) {
                    new StringBuilder("screen locked, try playing ").append(next ? "next" : "previous");
                    boolean anyPlayable = false;
                    // The loop stops at the first playable item. A null playlist counts as having
                    // nothing playable.
                    for (int i = 0; playlist != null && i < playlist.size() && !anyPlayable; i++) {
                        anyPlayable = canPlay(playlist.get(i));
                    }
                    if (!anyPlayable) {
                        pause();
                        pendingStart = true;
                        return;
                    }
                    // Moving on re-enters loadVideo through playAt, so unplayable items are
                    // skipped one at a time until the playable item found above is reached.
                    if (next) {
                        playNext();
                        return;
                    }
                    playPrevious();
                    return;
                }
            }

            // Online sources need a network connection.
            if (isPlayerHidden || !isDownloadedCurrent() && !isCachedCurrent()) {
                Context myContext = floatingWindow.getContext();
                boolean networkAvailable = NetworkUtils.isConnected(myContext);
                new StringBuilder("show floating window, isShowing:").append(isFloatingShowing())
                        .append(" network:").append(networkAvailable);
                // When offline, a toast goes through the host activity if there is one and is a
                // plain toast otherwise, and the load is left pending.
                if (!networkAvailable) {
                    if (hostActivity instanceof Activity) {
                        ToastUtils.show(myContext.getString(R.string.mv_search_network_error), ((Activity) hostActivity));
                    } else {
                        Toast.makeText(myContext, R.string.mv_search_network_error, Toast.LENGTH_SHORT).show();
                    }
                    pendingStart = true;
                    return;
                }
            }

            if (currentEntity == null) {
                pendingStart = true;
            } else {
                // A false request flag is applied again so that a showing window switches to its
                // window or bottom layout.
                if (!isFloatingRequested) {
                    setFloatingRequested(isFloatingRequested);
                }

                new StringBuilder("loadVideo at mPlayPosition:").append(playIndex);
                // The stall check is restarted for this load and armed for three seconds only when
                // online. Any player callback cancels it; otherwise error 7 is logged.
                floatingWindow.removeCallbacks(statusCheckTask);
                if (NetworkUtils.isConnected(floatingWindow.getContext())) {
                    floatingWindow.postDelayed(statusCheckTask, 3000L);
                }
                playingTrace = FirebasePerformance.getInstance().newTrace("playing_music");
                playingTrace.start();
                updatePlayingTime(true);
                // The total number of loads is kept in preferences, where getPlayingCount reads
                // it.
                int count = getPlayingCount() + 1;
                new StringBuilder("addPlayingCount total=").append(count);
                settings.put("music_playing_count", count);
                // The open loading trace marks this load as not yet started. The first prepared or
                // playing callback stops it and does the once-per-load work.
                loadingTrace = FirebasePerformance.getInstance().newTrace("loading_music");
                loadingTrace.start();
                PlaybackController player = determinePlayer();
                player.playVideo(currentEntity,
                        currentProgress,
                        videoSize);

                // For an MP3-capable item, downloaded is checked before cached, then pure MP3, and
                // the rest are online MP3; everything else is youtube_video. Example: an item both
                // downloaded and cached logs downloaded_mp3.
                String sourceType = canPlayCurrent() ? isDownloadedCurrent()
                        ? "downloaded_mp3" : isCachedCurrent()
                        ? "cached_mp3" : currentEntity.isMp3()
                        ? "pure_mp3" : "online_mp3"
                        : "youtube_video";
                player.getState();
                Analytics.logPlaySource(sourceType);
                notifyPlayingStatusChanged();

                // The catalog duration is shown at once. The listeners later replace it with the
                // duration the player measures, through updateDuration.
                ContentDetailsEntity contentDetails = currentEntity.getContentDetails();
                if (contentDetails != null) {
                    String duration = contentDetails.getDuration();
                    if (!TextUtils.isEmpty(duration)) {
                        int durationInSeconds = MvConverter.parseDurationSeconds(duration);
                        new StringBuilder("handleLoadVideo:").append(durationInSeconds);
                        updateDuration(durationInSeconds);
                    }
                }
                if (this.smallVideoControl != null) {
                    this.smallVideoControl.setPaused(false);
                    this.smallVideoControl.setProgress(currentProgress);
                }
                if (this.fullVideoControl != null && isFm()) {
                    this.fullVideoControl.setPaused(false);
                    this.fullVideoControl.setProgress(currentProgress);
                }
            }
        }
    }

    /**
     * Inserts a copy, not the entity itself, with its key cleared. The current menu count is used
     * as the order index, which puts the copy last. Example: a history menu with 7 items gives
     * order index 7.
     */
    final void insertHistory(MVEntity entity) {
        if (entity != null) {
            MVEntity mv = new MVEntity();
            BeanCopyUtils.copyProperties(entity, mv);
            mv.setMenuId(AppConstants.ZERO_ID);
            mv.setKeyId(null);
            long orderIndex = database.getMvCountByMenuId(AppConstants.ZERO_ID);
            mv.setOrderIndex(orderIndex + "");
            database.insertPlayMv(mv);
        }
    }

    /**
     * Queues the id and sends the whole queue once it holds more than 10 ids, or at once when
     * sendNow is set and the queue is not empty. The user id is the logged-in user's id, or else a
     * value read from settings. Any response clears the queue, even a non-200 one. A failure keeps
     * it, so those ids go with the next batch, and a JSON parse failure is still logged as
     * reported. Example: the 11th queued id triggers the send.
     */
    public final void reportPlayed(String videoId, boolean sendNow) {
        if (StringUtils.isNotEmpty(videoId)) {
            pendingPlayedIds.add(videoId);
        }
        if ((sendNow && !pendingPlayedIds.isEmpty()) || pendingPlayedIds.size() > 10) {
            String userId = "";
            if (loginManager.isLoggedIn() && loginManager.getUserInfo() != null) {
                userId = loginManager.getUserInfo().getId();
            }
            boolean notLogin = StringUtils.isEmpty(userId);
            if (notLogin) {
                userId = SettingsReader.readSetting(settings);
            }
            retrofit.create(MVRequestInterface.class)
                    .reportPlayed(userId,
                            AppInstallInfo.getCachedLanguage(),
                            RemoteConfigManager.getCacheKey(),
                            pendingPlayedIds)
                    .enqueue(new Callback<CommonResponse<String>>() {

                        @Override
                        public void onResponse(Call<CommonResponse<String>> call,
                                               Response<CommonResponse<String>> response) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().getData() != null) {
                                        Analytics.logReport("report_played");
                                    }
                                }
                            }
                            pendingPlayedIds.clear();
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<String>> call,
                                              Throwable t) {
                            if (t instanceof JsonSyntaxException) {
                                Analytics.logReport("report_played");
                            }
                        }
                    });
        }
    }

    /**
     * Works like reportPlayed, but sends once more than 5 ids are queued. Each non-empty id also
     * adds one to the completed-songs counter in the remote config preferences, so a counter of 9
     * becomes 10.
     */
    public final void reportPlayCompleted(String videoId, boolean sendNow) {
        if (StringUtils.isNotEmpty(videoId)) {
            pendingCompletedIds.add(videoId);
            int completedCount = remoteConfig.getCompletelyPlayedSongs();
            remoteConfig.prefs.put("1FA0D8CD978B38CBC3E669B9A7F43D3E", completedCount + 1);
        }
        if ((sendNow && !pendingCompletedIds.isEmpty()) || pendingCompletedIds.size() > 5) {
            String userId = "";
            if (loginManager.isLoggedIn() && loginManager.getUserInfo() != null) {
                userId = loginManager.getUserInfo().getId();
            }
            boolean notLogin = StringUtils.isEmpty(userId);
            if (notLogin) {
                userId = SettingsReader.readSetting(settings);
            }
            retrofit.create(MVRequestInterface.class)
                    .reportPlayCompleted(userId,
                            AppInstallInfo.getCachedLanguage(),
                            RemoteConfigManager.getCacheKey(),
                            pendingCompletedIds)
                    .enqueue(new Callback<CommonResponse<String>>() {

                        @Override
                        public void onResponse(Call<CommonResponse<String>> call,
                                               Response<CommonResponse<String>> response) {
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getData() != null) {
                                    Analytics.logReport("report_play_completed");
                                }
                            }
                            pendingCompletedIds.clear();
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<String>> call,
                                              Throwable t) {
                            if (t instanceof JsonSyntaxException) {
                                Analytics.logReport("report_play_completed");
                            }
                        }
                    });
        }
    }

    /**
     * Uses the same batching as reportPlayCompleted: more than 5 ids, or sendNow. The YouTube
     * listener queues only error reasons 2 and 3 here.
     */
    public final void reportPlayError(String videoId, boolean sendNow) {
        if (StringUtils.isNotEmpty(videoId)) {
            pendingErrorIds.add(videoId);
        }
        if ((sendNow && !pendingErrorIds.isEmpty()) || pendingErrorIds.size() > 5) {
            String userId = "";
            if (loginManager.isLoggedIn() && loginManager.getUserInfo() != null) {
                userId = loginManager.getUserInfo().getId();
            }
            boolean notLogin = StringUtils.isEmpty(userId);
            if (notLogin) {
                userId = SettingsReader.readSetting(settings);
            }
            retrofit.create(MVRequestInterface.class)
                    .reportPlayError(userId,
                            AppInstallInfo.getCachedLanguage(),
                            RemoteConfigManager.getCacheKey(),
                            pendingErrorIds)
                    .enqueue(new Callback<CommonResponse<String>>() {

                        @Override
                        public void onResponse(Call<CommonResponse<String>> call,
                                               Response<CommonResponse<String>> response) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().getData() != null) {
                                        Analytics.logReport("report_play_error");
                                    }
                                }
                            }
                            pendingErrorIds.clear();
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<String>> call,
                                              Throwable t) {
                            if (t instanceof JsonSyntaxException) {
                                Analytics.logReport("report_play_error");
                            }
                        }
                    });
        }
    }

    /**
     * Sends the duration in seconds to the controls, the full-size one only for fm, and stores it
     * on the current entity's snippet, where getCurrentDuration reads it.
     */
    void updateDuration(int seconds) {
        if (this.smallVideoControl != null) {
            this.smallVideoControl.setDuration(seconds);
        }
        if (this.fullVideoControl != null && isFm()) {
            this.fullVideoControl.setDuration(seconds);
        }
        if (currentEntity != null) {
            currentEntity.getSnippet().setDurationInSeconds(seconds);
        }
    }

    /**
     * A position of -1 keeps the playIndex already set by playNext or playPrevious. Out-of-range
     * values wrap: with 3 items, 3 becomes 0 and -1 becomes 2. Playing always makes the player
     * visible again, and a lastPlayIndex of -1 skips posting the list.
     */
    final void playAt(int position, int lastPlayIndex, boolean next) {
        if (playlist != null && playlist.size() != 0) {
            if (position != -1) {
                playIndex = position;
            }
            if (playIndex >= playlist.size()) {
                playIndex = 0;
            }
            if (playIndex < 0) {
                playIndex = playlist.size() - 1;
            }
            isPlayerHidden = false;
            setCurrentEntity(playlist.get(playIndex));
            loadVideo(next);

            if (lastPlayIndex != -1) {
                FloatingVideoWindow.postMvList(playlist, lastPlayIndex);
            }
        }
    }

    /**
     * Showing means the window exists, has a parent and is visible.
     */
    public final boolean isFloatingShowing() {
        return floatingWindow != null && floatingWindow.getParent() != null && floatingWindow.getVisibility() == View.VISIBLE;
    }

    /**
     * Without overlay permission the player is closed, and a hand-built permission dialog is shown
     * unless isPermissionDialogShown is set; the method then returns early. Otherwise, when the
     * window is not showing or permission is missing, the window is moved to its bottom layout. If
     * play is true, the state is then asked to show.
     */
    public final void showFloating(final Activity activity, boolean play) {
        boolean canDraw = canDrawOverlays();
        if (!canDraw) {
            close();
        }
        if (!canDraw || !isFloatingShowing()) {
            // A new install logs whether overlays are allowed, at most once per presenter.
            if (AppInstallInfo.isNewInstall(activity) && !isOverlayWarningShown) {
                Analytics.logOverlayPermission(canDraw);
                isOverlayWarningShown = true;
            }
            if (!canDraw && !isPermissionDialogShown) {
                AnalyticsLogger.log("show_permission_dialog");
                PermissionDialog permissionDialog = new PermissionDialog(activity);
                View view = LayoutInflater.from(permissionDialog.context).inflate(R.layout.dialog_float_alert, null);
                permissionDialog.rootLayout = view.findViewById(R.id.lLayout_bg);
                permissionDialog.titleView = view.findViewById(R.id.txt_title);
                permissionDialog.titleView.setVisibility(View.GONE);
                permissionDialog.messageView = view.findViewById(R.id.txt_msg);
                permissionDialog.messageView.setVisibility(View.GONE);
                permissionDialog.negativeButton = view.findViewById(R.id.btn_neg);
                permissionDialog.negativeButton.setVisibility(View.GONE);
                permissionDialog.positiveButton = view.findViewById(R.id.btn_pos);
                permissionDialog.positiveButton.setVisibility(View.GONE);
                permissionDialog.lineView = view.findViewById(R.id.img_line);
                permissionDialog.lineView.setVisibility(View.GONE);
                permissionDialog.dialog = new Dialog(permissionDialog.context, R.style.AlertDialogStyle);
                permissionDialog.dialog.setContentView(view);
                // The dialog width is 85% of the display width, so a 1080 px display gives 918.
                permissionDialog.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        (int) (permissionDialog.display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
                String message = activity.getResources().getString(R.string.openFlow);
                permissionDialog.showMessage = true;
                // An empty message string falls back to the default message; the button label
                // below works the same way.
                if ("".equals(message)) {
                    permissionDialog.messageView.setText(R.string.msg);
                } else {
                    permissionDialog.messageView.setText(message);
                }
                String positiveLabel = activity.getResources().getString(R.string.positive);
                View.OnClickListener click = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalyticsLogger.log("confirm_permission_dialog");
                        try {
                            // Opens the system overlay permission page for this package, with
                            // request code 100 so that the activity can recognise the result.
                            Intent appInfoIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivityForResult(appInfoIntent, 100);
                        } catch (Exception e) {
                            AnalyticsLogger.log("permissions_jump_fail");
                        }
                    }
                };
                permissionDialog.showPositiveButton = true;
                if ("".equals(positiveLabel)) {
                    permissionDialog.positiveButton.setText(R.string.sure);
                } else {
                    permissionDialog.positiveButton.setText(positiveLabel);
                }
                permissionDialog.positiveButton.setOnClickListener(new PermissionDialogClickListener(permissionDialog, click));
                // The show flags decide visibility. Since the message and the positive button are
                // both flagged, the message and that one button are shown.
                if (!permissionDialog.showTitle && !permissionDialog.showMessage) {
                    permissionDialog.titleView.setText(R.string.tip);
                    permissionDialog.titleView.setVisibility(View.VISIBLE);
                }
                if (permissionDialog.showTitle) {
                    permissionDialog.titleView.setVisibility(View.VISIBLE);
                }
                if (permissionDialog.showMessage) {
                    permissionDialog.messageView.setVisibility(View.VISIBLE);
                }
                if (!permissionDialog.showPositiveButton && !permissionDialog.showNegativeButton) {
                    permissionDialog.positiveButton.setText(R.string.sure);
                    permissionDialog.positiveButton.setVisibility(View.VISIBLE);
                    permissionDialog.positiveButton.setOnClickListener(new PermissionDialogDismissListener(permissionDialog));
                }
                if (permissionDialog.showPositiveButton && permissionDialog.showNegativeButton) {
                    permissionDialog.positiveButton.setVisibility(View.VISIBLE);
                    permissionDialog.negativeButton.setVisibility(View.VISIBLE);
                    permissionDialog.lineView.setVisibility(View.VISIBLE);
                }
                if (permissionDialog.showPositiveButton && !permissionDialog.showNegativeButton) {
                    permissionDialog.positiveButton.setVisibility(View.VISIBLE);
                }
                if (!permissionDialog.showPositiveButton && permissionDialog.showNegativeButton) {
                    permissionDialog.negativeButton.setVisibility(View.VISIBLE);
                }
                permissionDialog.dialog.show();
                return;
            }
            // With lock-screen play but no overlay permission, a window inflated from the
            // application context is rebuilt on the activity, matching the application window type
            // used without permission.
            if (!canDraw && isScreenLockedPlay() && floatingWindow.getContext() == appContext) {
                isInitialized = false;
                init(activity);
            }
            floatingWindow.showBottom();
        }
        if (play) {
            show();
        }
    }

    /**
     * Chooses the overlay window type by API level: up to 22 a toast window unless on a special
     * ROM, below 26 a phone window, and otherwise an application overlay. Without overlay
     * permission an ordinary application window is returned instead. Example: API 24 with
     * permission gives TYPE_PHONE.
     */
    public final int getWindowType() {
        int type = Build.VERSION.SDK_INT <= 22 && !RomUtils.isSpecialRom()
                ? WindowManager.LayoutParams.TYPE_TOAST
                : Build.VERSION.SDK_INT < 26
                ? WindowManager.LayoutParams.TYPE_PHONE
                : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        return !canDrawOverlays() ? WindowManager.LayoutParams.TYPE_APPLICATION : type;
    }

    /**
     * Special ROMs use their own permission check. Otherwise API 22 and below count as granted,
     * since Settings.canDrawOverlays exists only from API 23.
     */
    public final boolean canDrawOverlays() {
        return RomUtils.isSpecialRom()
                ? RomUtils.hasOverlayPermission(appContext)
                : Build.VERSION.SDK_INT <= 22 || Settings.canDrawOverlays(appContext);
    }

    /**
     * This method and isScreenLockedPlay read the same PLAY_EVEN_LOCKED preference, which defaults
     * to false.
     */
    public final boolean isPlayEvenLocked() {
        return settings.get("PLAY_EVEN_LOCKED", false);
    }

    public final boolean isScreenLockedPlay() {
        return settings.get("PLAY_EVEN_LOCKED", false);
    }

    public final boolean isOnlineMp3Allowed() {
        return settings.get("PLAY_ALLOW_ONLINE_MP3", false);
    }

    /**
     * When pure MP3 is off, the remote carry-over flag is set, and online MP3 or downloading is
     * allowed, pure MP3 is turned on through remote config, the event is logged and true is
     * returned.
     */
    public final boolean isPureMp3Allowed() {
        boolean res = settings.get("PLAY_ALLOW_PURE_MP3", false);
        if (!res && remoteConfig.remoteConfig.getBoolean("bool_carry_over_online_pure_mp3", "configns:firebase")
                && (isOnlineMp3Allowed() || isDownloadingMusicAllowed())) {
            remoteConfig.enablePureMp3();
            AnalyticsLogger.log("allow_online_pure_mp3_carried_over");
            res = true;
        }
        return res;
    }

    public final boolean isDownloadingMusicAllowed() {
        return settings.get("PLAY_ALLOW_DOWNLOADING_MUSIC", false);
    }

    /**
     * Stored daily quota. It is 0 when never set, and 0 blocks online MP3 in canPlay.
     */
    private int getOnlineMp3Quota() {
        return settings.get("PLAY_ONLINE_MP3_QUOTA", 0);
    }

    /**
     * With lock-screen play on, the players keep running and only the window is reset. Otherwise
     * both players are released, the controls are paused and listeners are notified.
     */
    final void stopInBackground() {
        if (!isScreenLockedPlay()) {
            releasePlayers();
            if (this.smallVideoControl != null) {
                this.smallVideoControl.setPaused(true);
            }
            if (this.fullVideoControl != null && isFm()) {
                this.fullVideoControl.setPaused(true);
            }

            notifyObservers();
            postUserPlayingEvent();
            postPlayerPlayingEvent();
        }
        if (this.floatingWindow != null) {
            this.floatingWindow.releaseState();
        }
    }

    /**
     * Listeners are called later on the window's UI queue, not during this call. Without a window
     * nothing is posted.
     */
    private void notifyObservers() {
        if (floatingWindow != null) {
            floatingWindow.post(new Runnable() {

                @Override
                public void run() {
                    if (currentEntity != null) {
                        currentEntity.getId();
                    }
                    for (PlaylistListener observer : playerObservers) {
                        isFm();
                        observer.onPlayerStatusChanged();
                    }
                }
            });
        }
    }

    public final void openMainActivity(Context context) {
        openMainActivity(context, "bottom");
    }

    /**
     * Opens mainActivityClass, or MainActivity when none is set. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. The type is also posted as a MessageEvent, and
     * the one-argument form uses "bottom".
     */
    public final void openMainActivity(Context context, String type) {
        Class<? extends Activity> clazz = mainActivityClass == null ? MainActivity.class : mainActivityClass;
        Intent intent = new Intent(context, clazz);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        EventBusHelper.getDefault();
        EventBusHelper.post(new MessageEvent(type));
    }

    /**
     * A window built on an activity reports to it, when the activity listens to the player.
     */
    public final void attachContext(Context context) {
        if (context instanceof PlaylistListener) {
            hostActivity = (PlaylistListener) context;
        }
    }

    // Hides the window, for example while an ad covers the screen.
    public final void hideFloating() {
        if (floatingWindow != null) {
            floatingWindow.hide();
        }
    }

    public final void showBottom() {
        if (floatingWindow != null) {
            floatingWindow.showBottom();
        }
    }

    /**
     * Stores the flag, then switches layout only while the window is showing, not in lockScreen
     * mode, and either overlays are allowed or lock-screen play is off. A request shows the alert
     * layout; otherwise windowMode "window" shows the window layout and any other mode the bottom
     * one.
     */
    public final void setFloatingRequested(boolean isFloatingRequested) {
        this.isFloatingRequested = isFloatingRequested;
        if (!StringUtils.nullToEmpty(this.windowMode).equals("lockScreen")
                && (canDrawOverlays() || !isScreenLockedPlay())
                && isFloatingShowing()) {
            if (isFloatingRequested) {
                floatingWindow.showAlert();
            } else if (StringUtils.nullToEmpty(windowMode).equals("window")) {
                floatingWindow.showWindow();
            } else {
                floatingWindow.showBottom();
            }
        }
    }

    public final boolean isFm() {
        return "fm".equals(StringUtils.nullToEmpty(playlistType));
    }

    /**
     * Playing means the current state is the PlayingState singleton.
     */
    public final boolean isPlaying() {
        return PlayingState.getInstance().equals(this.playerState);
    }

    // The names below are the ones most callers use for the members above.
    public final boolean isPlayerActive() {
        return isPlaying();
    }

    public final boolean isUserPlaying() {
        return isPlaying();
    }

    public final void showPlayer(Activity activity, boolean play) {
        showFloating(activity, play);
    }

    public final void openPlayer(Activity activity, boolean play) {
        showFloating(activity, play);
    }

    public final boolean isFmPlaylist() {
        return isFm();
    }

    public final boolean isDownloadingAllowed() {
        return isDownloadingMusicAllowed();
    }

    public final boolean isFloatingMode() {
        return isFloatingShowing();
    }

    // Playing with the player hidden.
    public final boolean isBackgroundMode() {
        return isPlayerHidden;
    }

    /**
     * Restarts the sleep timer. A pending tick is removed, the minutes are posted as given, and
     * the countdown starts at 60 seconds per minute with the first tick one second later.
     * isTimerRunning becomes true only on that first tick.
     */
    public final void startTimer(long minutes) {
        this.mainHandler.removeCallbacks(this.timerTask);
        EventBusHelper.getDefault();
        EventBusHelper.post(new DurationEvent(minutes, isTimerRunning));
        this.timerSeconds = 60L * minutes;
        this.mainHandler.postDelayed(this.timerTask, 1000L);
    }

    /**
     * Stops further ticks. A later zero reached by a stray tick does nothing, because the running
     * flag is cleared.
     */
    public final void cancelTimer() {
        this.isTimerRunning = false;
        this.mainHandler.removeCallbacks(this.timerTask);
    }

    public final boolean isDownloadTipEnabled() {
        return this.settings.get("DOWNLOAD_TIP", true);
    }

    public final String getCurrentId() {
        String id = this.currentEntity != null ? this.currentEntity.getId() : "";
        return StringUtils.nullToEmpty(id);
    }

    public final String getLastId() {
        return StringUtils.nullToEmpty(this.lastEntity.getId());
    }

    /**
     * Zero when there is no current entity or snippet; otherwise the stored duration cast to int.
     */
    public final int getCurrentDuration() {
        return (this.currentEntity != null && this.currentEntity.getSnippet() != null
                ? (int) this.currentEntity.getSnippet().getDurationInSeconds() : 0);
    }

    //add to collection
    public final void addCollection(Collection item, int position) {
        // The new order index is the number of rows in the collection table, which places the item
        // last: 4 rows give order index 4.
        List items = database.getCollectionDao().queryBuilder().
                build().list();
        item.setOrderIndex("" + (items != null && !items.isEmpty() ? items.size() : 0));
        database.updateCollection(item);
        EventBusHelper.getDefault();
        EventBusHelper.post(new ItemSelectEvent(position));
    }

    /**
     * Looks up the row by id. A missing row counts as not collected.
     */
    public final boolean isCollected(String mvId) {
        Collection collection = (Collection) database.getCollectionDao().queryBuilder().
                where(CollectionDao.Properties.Id.eq(mvId)).build().unique();
        return collection == null ? false : collection.getCollection().booleanValue();
    }

    public final long getCollectionCount() {
        long count = database.getCollectionDao().queryBuilder().
                where(CollectionDao.Properties.Collection.eq(Boolean.valueOf(true))).count();
        return count;
    }

    /**
     * Sets each order index to the item's 0-based list position, then inserts or replaces every
     * row in one transaction.
     */
    public final void saveCollectionOrder(List<Collection> collections) {
        int i = 0;
        while (i <= collections.size() - 1) {
            collections.get(i).setOrderIndex("" + i);
            i++;
        }
        database.getCollectionDao().insertOrReplaceInTx(collections);
    }

    /**
     * Only rows flagged as collected are returned, in ascending stored order.
     */
    final List<MVEntity> getFavoriteEntities() {
        return MvConverter.collectionsToMvEntities(database.getCollectionDao().queryBuilder().
                where(CollectionDao.Properties.Collection.eq(Boolean.valueOf(true))).
                orderAsc(CollectionDao.Properties.OrderIndex).build().list());
    }

    public final void saveMvPlaylist(MvPlaylistEntity entity) {
        database.getMvPlaylistEntityDao().insertOrReplace(entity);
    }

    public final void deleteMvPlaylist(MvPlaylistEntity entity) {
        database.getMvPlaylistEntityDao().delete(entity);
    }

    public final List<MvPlaylistEntity> getMvPlaylists() {
        return database.getMvPlaylistEntityDao().queryBuilder().build().list();
    }

    public final void setDownloadPlaylistPending(boolean isDownloadPlaylist) {
        settings.put("DOWNLOADPLAYLIST", isDownloadPlaylist);
    }

    public final void setUploadPlaylistPending(boolean isUploadPlaylist) {
        settings.put("UPLOADPLAYLIST", isUploadPlaylist);
    }

    /**
     * For a logged-in user, gathers history, favourites, downloads, saved playlists and custom mv
     * menus into one UserPlayList and uploads it; empty sections are left unset. The pending flag
     * is set first and cleared on any response, so a failed request leaves it set. Without a user
     * id, the flag is simply cleared.
     */
    public final void uploadPlaylist() {
        if (loginManager.getUserInfo() != null && StringUtils.isNotEmpty(loginManager.getUserInfo().getId())) {
            setUploadPlaylistPending(true);
            UserPlayList playList = new UserPlayList();
            List<MVEntity> histroyList = database.getHistroyPlayList(AppConstants.ZERO_ID);
            if (histroyList != null && !histroyList.isEmpty()) {
                playList.setHistory(MvConverter.mvEntitiesToFmItems(histroyList));
            }
            List<MVEntity> favoriteList = getFavoriteEntities();
            if (favoriteList != null && !favoriteList.isEmpty()) {
                playList.setFavorite(MvConverter.mvEntitiesToFmItems(favoriteList));
            }
            List<MVEntity> downloadList = database.getDownloaded();
            if (downloadList != null && !downloadList.isEmpty()) {
                playList.setDownload(MvConverter.mvEntitiesToFmItems(downloadList));
            }
            List<MvPlaylistEntity> mvPlaylists = getMvPlaylists();
            if (mvPlaylists != null && !mvPlaylists.isEmpty()) {
                playList.setPlaylist(mvPlaylists);
            }
            List<CustomPlayList> customPlayList = MvConverter.menusToPlayLists(database.getMenuByType("mv"), database);
            if (!customPlayList.isEmpty()) {
                playList.setCustomlist(customPlayList);
            }
            if (loginManager.getUserInfo() != null && StringUtils.isNotEmpty(loginManager.getUserInfo().getId())) {
                retrofit.create(MVRequestInterface.class)
                        .uploadPlaylist(loginManager.getUserInfo().getId(), playList,
                                RemoteConfigManager.getCacheKey())
                        .enqueue(new Callback<CommonResponse<String>>() {

                            @Override
                            public void onResponse(Call<CommonResponse<String>> call,
                                                   Response<CommonResponse<String>> response) {
                                setUploadPlaylistPending(false);
                            }

                            @Override
                            public void onFailure(Call<CommonResponse<String>> call,
                                                  Throwable t) {
                            }
                        });
            }
        } else {
            setUploadPlaylistPending(false);
        }
    }

    /**
     * Fetches the user's lists from the server and merges them into local storage. History is
     * appended, favourites are saved as collections in server order, saved playlists are inserted
     * or replaced, and each custom list becomes a menu filled item by item. After a successful
     * merge, the combined local state is uploaded again. The pending flag is cleared only when the
     * HTTP code is 200, the body status is 200 and data is present.
     */
    public final void downloadPlaylist() {
        if (loginManager.getUserInfo() != null && StringUtils.isNotEmpty(loginManager.getUserInfo().getId())) {
            setDownloadPlaylistPending(true);
            retrofit.create(MVRequestInterface.class)
                    .downloadPlaylist(loginManager.getUserInfo().getId(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<UserPlayList>>() {

                        @Override
                        public void onResponse(Call<CommonResponse<UserPlayList>> call,
                                               Response<CommonResponse<UserPlayList>> response) {
                            new StringBuilder("requestMvAll onResponse url:").append(call.request().url());
                            if (response.code() == 200 && response.body() != null
                                    && response.body().getStatus() == 200 && response.body().getData() != null) {
                                setDownloadPlaylistPending(false);
                                UserPlayList playList = response.body().getData();
                                List<MVEntity> historyList = MvConverter.fmItemsToMvEntities(playList.getHistory(), false, null);
                                if (!historyList.isEmpty()) {
                                    addAllToHistoryMenu(historyList);
                                }
                                List<MVEntity> favoriteList =
                                        MvConverter.fmItemsToMvEntities(playList.getFavorite(), false, null);
                                if (!favoriteList.isEmpty()) {
                                    saveCollectionOrder(MvConverter.mvEntitiesToCollections(favoriteList));
                                }
                                for (MVEntity item : MvConverter.fmItemsToMvEntities(playList.getDownload(), false, null)) {
                                    if (item != null && !isDownloadedLocal(item)) {
                                        isCachedLocally(item);
                                    }
                                }
                                for (MvPlaylistEntity item : playList.getPlaylist() != null ? playList.getPlaylist() : new ArrayList<MvPlaylistEntity>()) {
                                    saveMvPlaylist(item);
                                }
                                for (CustomPlayList item : playList.getCustomlist() != null ? playList.getCustomlist() : new ArrayList<CustomPlayList>()) {
                                    // The menu is read back from the database after being added.
                                    // If it cannot be found, its items are skipped.
                                    Menu menu = MvConverter.playListToMenu(item);
                                    database.addMenu(menu);
                                    List<MVEntity> data =
                                            MvConverter.fmItemsToMvEntities(item.getData(), false, null);
                                    Menu newMenu = database.getMenu(menu);
                                    if (newMenu != null) {
                                        for (MVEntity mve : data) {
                                            addToMenu(newMenu, mve);
                                        }
                                    }
                                }
                                uploadPlaylist();
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<UserPlayList>> call,
                                              Throwable t) {
                        }
                    });
        } else {
            setDownloadPlaylistPending(false);
        }
    }

    /**
     * Adds a copy of the entity at the end of the menu. On success it updates the menu's icon and
     * count and shows a success toast; a failed add shows the "exists" toast. A null entity adds
     * the menu itself instead. floatingWindow must be set, because its context is used for the
     * toasts.
     */
    public final void addToMenu(Menu menu, MVEntity entity) {
        Long menuId = menu.getMenuId();
        if (entity != null) {
            MVEntity mv = new MVEntity();
            BeanCopyUtils.copyProperties(entity, mv);
            mv.setMenuId(menuId);
            mv.setKeyId(null);
            long orderIndex = database.getMvCountByMenuId(menu.getMenuId());
            mv.setOrderIndex(orderIndex + "");
            boolean isSuccess = database.addMV(mv);
            Context context = floatingWindow.getContext();
            if (isSuccess) {
                SnippetEntity snippet = mv.getSnippet();
                if (snippet != null) {
                    String iconString =
                            ThumbnailUtils.getUrl(snippet.getThumbnails(), false);
                    if (StringUtils.isNotEmpty(iconString)) {
                        menu.setIcon(iconString);
                    }
                }
                long totalMVs = database.getMvCountByMenuId(menu.getMenuId());
                menu.setCount(totalMVs);
                database.updateMenu(menu);
                if (hostActivity instanceof Activity) {
                    ToastUtils.show(context.getString(R.string.add_song_succeed),
                            ((Activity) hostActivity));
                } else {
                    Toast.makeText(context, R.string.add_song_succeed, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (hostActivity instanceof Activity) {
                    ToastUtils.show(context.getString(R.string.exists),
                            ((Activity) hostActivity));
                } else {
                    Toast.makeText(context, R.string.exists, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            database.addMenu(menu);
        }
    }

    public final int getPlayingCount() {
        return settings.get("music_playing_count", 0);
    }

    public final long getPlayingTime() {
        return settings.get("music_playing_time", 0L);
    }

    // Accumulates the total playing time between play and stop.
    private void updatePlayingTime(boolean isPlaying) {
        // A stop while timing is running adds the elapsed milliseconds to the stored total and
        // resets the start. Any other call, including a stop while not timing, starts timing anew.
        // Example: a start at 10000 and a stop at 70000 add 60000.
        if (!isPlaying && playStartTime > 0L) {
            long duration = System.currentTimeMillis() - playStartTime;
            playStartTime = 0L;
            if (duration > 0L) {
                long total = getPlayingTime() + duration;
                new StringBuilder("updatePlayingTime (play -> stop): time=")
                        .append(duration / 1000L).append(", total=").append(total / 1000L);

                settings.put("music_playing_time", total);
            }
        } else {
            playStartTime = System.currentTimeMillis();
        }
    }

    /**
     * notifyObservers calls this on the window's queue for each entry in playerObservers.
     */
    public interface PlaylistListener {

        void onPlayerStatusChanged();
    }
}
