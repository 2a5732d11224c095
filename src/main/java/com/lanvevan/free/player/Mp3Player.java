/*
 * Plays audio through an ExoPlayer instance behind PlaybackController, and addListener must run
 * first: it builds the player, registers the listener and injects the presenters, and the
 * initialized flag it sets gates most other methods. playVideo plays a downloaded file from
 * downloadPresenter if one exists and otherwise uses the song's cache location through
 * playFromCache, which may switch to a MediaLoader proxy URL. Firebase Performance traces time
 * each load, stopped in setPrepared, and each play, stopped in stop. While play is requested, a
 * handler loop reports progress every 500 ms, and the public API uses seconds while the player
 * uses milliseconds.
 */
package com.lanvevan.free.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.Player;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.service.PlaybackController;
import com.lanvevan.free.utils.StringUtils;

public class Mp3Player implements PlaybackController {
  private static final String TAG = Mp3Player.class.getSimpleName();
  DownloadPresenter downloadPresenter;
  RemoteConfigManager remoteConfig;
  private Context context;
  private com.lanvevan.free.service.PlaybackController.PlaybackListener listener;
  private Handler handler;
  private boolean prepared;

  private Trace playingTrace;

  private Trace loadingTrace;

  public SimpleExoPlayer exoPlayer;
  private boolean playing;

  private String currentUrl;
  public boolean initialized;

  private MediaSource mediaSource;

  /**
   * A Handler built without a looper binds to the constructing thread's looper, so the progress
   * loop and the prepared callback run on that thread.
   */
  public Mp3Player(Context context) {
    this.context = context;
    this.handler = new Handler();
  }

  @Override
  public final void addListener(PlaybackController.PlaybackListener listener) {
    try {
      this.listener = listener;

      // Each call builds a fresh player and overwrites exoPlayer, so every later method depends on
      // this having run.
      exoPlayer = new SimpleExoPlayer.Builder(context)
          .setTrackSelector(new DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory())).build();
      // The listener is cast to Player.EventListener, so it must implement that type; if it does
      // not, the exception is caught and initialized stays false.
      exoPlayer.addListener((Player.EventListener) listener);

      ((MainApplication) context.getApplicationContext()).appComponent.inject(this);
      // A non-null downloadPresenter after injection is the only condition for initialized; any
      // throw above leaves it false through the catch.
      if (downloadPresenter != null) {
        initialized = true;
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
      initialized = false;
    }
  }

  @Override
  public final void playVideo(MVEntity song, int position, String videoSize) {
    // Before a successful addListener, calls return silently.
    if (!initialized) {
      return;
    }
    if (song == null) {
      return;
    }
    String localPath = "";
    try {
      // stop(true) clears the previous source and position before the new one is chosen, so a
      // failure below leaves the player idle.
      exoPlayer.stop(true);

      // A downloaded file for the song's id takes priority over the cache location.
      localPath = downloadPresenter.getFilePathByMvId(song.getId());
      if (StringUtils.isNotEmpty(localPath)) {
        // Cleared until the listener reports readiness through setPrepared(true).
        prepared = false;

        currentUrl = downloadPresenter.getFilePathByMvId(song.getId());

        FirebasePerformance.getInstance();
        // Both traces start now; setPrepared(true) stops loadingTrace and stop() stops
        // playingTrace.
        playingTrace = FirebasePerformance.getInstance().newTrace("playing_music_local_mp3");
        playingTrace.start();
        FirebasePerformance.getInstance();
        loadingTrace = FirebasePerformance.getInstance().newTrace("loading_music_local_mp3");
        loadingTrace.start();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "MusicZ");
        mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(currentUrl));
        // The two true arguments reset position and state, so the new file starts at zero.
        exoPlayer.prepare(mediaSource, true, true);
        exoPlayer.setPlayWhenReady(true);

        new StringBuilder("media player prepared: ").append(currentUrl);
        return;
      }

      // Reached only when no local path exists; exceptions from here go to the catch below.
      playFromCache(song);
    } catch (Throwable ex) {
      new StringBuilder("media player can NOT play local mp3: ").append(localPath).append(", msg=")
          .append(ex.getMessage());
      // After a failure, playback is retried from the cache once, and a second failure is only
      // logged into a discarded builder.
      try {
        // from cache first

        localPath = song.getSnippet().getCache();
        if (song.getSnippet() != null && StringUtils.isNotEmpty(localPath)) {
          playFromCache(song);
          return;
        }
      } catch (Throwable ex2) {
        new StringBuilder("media player can NOT play mp3 online: ").append(localPath).append(", msg=")
            .append(ex2.getMessage());
      }
    }
  }

  /**
   * Requires song.getSnippet() to be non-null; when toLocalUrl yields an empty key, nothing is
   * prepared and the player stays as playVideo left it.
   */
  private void playFromCache(MVEntity song) throws Exception {
    prepared = false;
    String filePathKey = downloadPresenter.toLocalUrl(song.getSnippet().getCache());
    if (StringUtils.isNotEmpty(filePathKey)) {
      currentUrl = filePathKey;

      // If the proxy lookup returns empty, the key itself is played.
      String cacheUrl = com.vincan.medialoader.MediaLoader.getInstance(context).getProxyUrl(filePathKey);
      if (StringUtils.isNotEmpty(cacheUrl)) {
        currentUrl = cacheUrl;
      }

      // Any URL starting with "http" counts as online for trace naming, including a proxy URL.
      if (currentUrl.startsWith("http")) {
        FirebasePerformance.getInstance();
        playingTrace = FirebasePerformance.getInstance().newTrace("playing_music_online_mp3");

        // choose cdn for benchmark
        String cdnCacheServer = remoteConfig.getCdnCacheServer();
        // The loading trace name gets a default suffix unless the remote-config server string
        // occurs in filePathKey; for example, server "cdn2" gives "loading_music_online_mp3_cdn2".
        String postfix = "_aliyun";
        if (StringUtils.isNotEmpty(cdnCacheServer) && filePathKey.contains(cdnCacheServer)) {
          postfix = "_" + cdnCacheServer;
        }
        FirebasePerformance.getInstance();
        loadingTrace = FirebasePerformance.getInstance().newTrace("loading_music_online_mp3" + postfix);
      } else {
        FirebasePerformance.getInstance();
        playingTrace = FirebasePerformance.getInstance().newTrace("playing_music_local_mp3");
        FirebasePerformance.getInstance();
        loadingTrace = FirebasePerformance.getInstance().newTrace("loading_music_local_mp3");
      }

      playingTrace.start();
      loadingTrace.start();

      DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "MusicZ");
      mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory)
          .createMediaSource(Uri.parse(currentUrl));
      // The single-argument prepare resets position and state like the three-argument form with
      // true, true.
      exoPlayer.prepare(mediaSource);
      exoPlayer.setPlayWhenReady(true);

      new StringBuilder("media player is preparing: ").append(cacheUrl).append(" --> ").append(filePathKey);
    }
  }

  @Override
  public final void play() {
    if (!initialized) {
      return;
    }

    try {
      // If no playVideo has set currentUrl, this throws and the catch only logs it.
      if (currentUrl.startsWith("http")) {
        FirebasePerformance.getInstance();
        playingTrace = FirebasePerformance.getInstance().newTrace("playing_music_online_mp3");
      } else {
        FirebasePerformance.getInstance();
        playingTrace = FirebasePerformance.getInstance().newTrace("playing_music_local_mp3");
      }
      playingTrace.start();

      // re-prepare when the player is idle or has ended
      if (exoPlayer.getPlaybackState() == Player.STATE_IDLE || exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
        exoPlayer.prepare(mediaSource, false, false);
      }
      exoPlayer.setPlayWhenReady(true);
      playing = true;

      // With playing now true, this schedules the first progress tick 500 ms later.
      updateProgressTimer();
    } catch (Throwable ex) {
      ex.printStackTrace();
      new StringBuilder("media player can NOT play, msg=").append(ex.getMessage());
    }
  }

  @Override
  public final void stop() {
    if (!initialized) {
      return;
    }
    // Nulling the trace keeps a repeated stop from stopping it twice; loadingTrace is left to
    // setPrepared.
    if (playingTrace != null) {
      playingTrace.stop();
      playingTrace = null;
    }

    // This pauses without dropping the source, so play() can resume from the same position.
    exoPlayer.setPlayWhenReady(false);
    playing = false;
    updateProgressTimer();
  }

  public final boolean isPlayRequested() {
    return initialized ? playing : false;
  }

  @Override
  public long getDuration() {
    // Milliseconds are truncated to whole seconds, for example 215900 becomes 215.
    return initialized ? exoPlayer.getDuration() / 1000 : 0;
  }

  @Override
  public final void seekTo(int progress) {
    if (!initialized) {
      return;
    }

    // Seconds become milliseconds in int arithmetic, for example 90 becomes 90000.
    exoPlayer.seekTo(progress * 1000);
  }

  @Override
  public int getCurrentProgress() {
    // The cast applies before the division, so the long position becomes int first; 61500 gives
    // 61.
    return initialized ? (int) exoPlayer.getCurrentPosition() / 1000 : 0;
  }

  @Override
  public final boolean isPlaying() {
    // This is not gated by initialized; it needs both the listener's readiness report and a
    // requested play.
    return prepared && playing;
  }

  @Override
  public final boolean isBuffering() {
    return initialized && exoPlayer.getPlaybackState() == Player.STATE_BUFFERING;
  }

  @Override
  public String getState() {
    return "mp3";
  }

  @Override
  public void setPrepared(boolean prepared) {
    // Only a true report with a running load trace posts work, and the re-check inside the
    // runnable lets only the first of several queued posts stop the trace and notify the listener,
    // which must implement OnPreparedListener and receives null.
    if (prepared && loadingTrace != null) {
      handler.post(new Runnable() {
        @Override
        public final void run() {
          if (loadingTrace != null) {
            loadingTrace.stop();
            loadingTrace = null;
            ((MediaPlayer.OnPreparedListener) listener).onPrepared(null);
          }
        }
      });
    }
    // This is set at once, before the posted runnable runs.
    this.prepared = prepared;
  }


  /**
   * Starts or stops the periodic progress updates depending on the playing state.
   */
  private void updateProgressTimer() {
    if (isPlayRequested()) {
      handler.postDelayed(progressRunnable, 500);
    } else {
      handler.removeCallbacks(progressRunnable);
    }
  }

  /**
   * Reports the current progress to the listener every 500 ms while playing.
   */
  private final Runnable progressRunnable = new Runnable() {
    @Override
    public final void run() {
      if (!initialized) {
        return;
      }
      // Each tick reschedules itself only while play is requested, so the loop ends after stop;
      // the listener must be a PlayerListenerBase.
      if (isPlayRequested() && listener != null) {
        ((PlayerListenerBase) listener).onCurrentSecond(getCurrentProgress());

        handler.postDelayed(progressRunnable, 500);
      }
    }
  };

  /**
   * Stops playback and drops the loaded source. The player stays usable for the next playVideo.
   */
  @Override
  public final void release() {
    if (!initialized) {
      return;
    }
    // stop() ends the play trace and the progress loop first; stop(true) then drops the source and
    // position.
    stop();
    exoPlayer.stop(true);
    prepared = false;
  }

  @Override
  public String getPlayerType() {
    return "exoplayer";
  }

  /**
   * Message of the player's last error, or null when there is none.
   */
  @Override
  public String getErrorMessage() {
    return initialized && exoPlayer.getPlayerError() != null ? exoPlayer.getPlayerError().getMessage() : null;
  }

}
