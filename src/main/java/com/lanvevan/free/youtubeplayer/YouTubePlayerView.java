package com.lanvevan.free.youtubeplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MessageEvent;
import com.lanvevan.free.service.PlaybackController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * YouTube player: a WebView that loads a page with the YouTube IFrame player. The page's IFrame
 * callbacks call the JS bridge (youTubePlayer, named "YouTubePlayerBridge" in the page), which
 * forwards them on the main thread to stateListener and to the listeners given to addListener.
 * Commands go the other way as JavaScript calls into the page. A video asked for before the page
 * is ready is loaded from onReady.
 */
public class YouTubePlayerView extends FrameLayout implements PlaybackController {

    private static final String BASE_URL = "https://www.youtube.com";
    static final int STATE_UNSTARTED = -1;
    static final int STATE_ENDED = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_BUFFERING = 3;
    static final int STATE_CUED = 5;
    // Not an IFrame state: nothing is loaded.
    static final int STATE_IDLE = -200;

    public final YouTubePlayer youTubePlayer = new YouTubePlayer();
    public final Controller controller = new Controller();
    /**
     * Set by enterFullScreen and cleared by exitFullScreen. The floating window reads it.
     */
    public boolean isFullscreen;

    private WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private boolean showControls = true;
    private boolean pageLoaded;
    private boolean ready;
    private String pendingVideoId;
    private int pendingStart;
    private String videoId;
    private int state = STATE_IDLE;
    private boolean prepared;
    private float currentSecond;
    private float duration;
    private int errorCode;
    /**
     * Display mode set by the floating window's states: one of the small modes, or normal (null).
     */
    private String displayMode;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(youTubePlayer, "YouTubePlayerBridge");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page itself never navigates; a link tapped in the IFrame leaves the player.
                youTubePlayer.youTubeLink(url);
                return true;
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes effect when the page is loaded, so it is called before the first video.
     */
    public void showControls(boolean show) {
        showControls = show;
    }

    // Alert bubble; false returns to the normal mode.
    public void setFloatingMode(boolean floatingMode) {
        displayMode = floatingMode ? "floating" : null;
    }

    // Lock screen; false returns to the normal mode.
    public void setLockMode(boolean lockMode) {
        displayMode = lockMode ? "lock" : null;
    }

    // Bottom strip; false returns to the normal mode.
    public void setMiniMode(boolean miniMode) {
        displayMode = miniMode ? "mini" : null;
    }

    /**
     * Asks the floating window for its full-screen state.
     */
    public void enterFullScreen() {
        isFullscreen = true;
        EventBusHelper.post(new MessageEvent("fullscreen"));
    }

    /**
     * Only clears the flag: the floating window calls it while it leaves full screen itself.
     */
    public void exitFullScreen() {
        isFullscreen = false;
    }

    public void toggleFullscreen() {
        if (isFullscreen) {
            exitFullScreen();
            EventBusHelper.post(new MessageEvent("window"));
        } else {
            enterFullScreen();
        }
    }

    /**
     * Touches reach the IFrame's own UI only while playback is enabled and the player is shown
     * at full size; in the small modes the floating window handles them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !controller.playbackEnabled || displayMode != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void playVideo(MVEntity entity, int position, String size) {
        if (entity == null) {
            return;
        }
        pendingVideoId = entity.getId();
        pendingStart = Math.max(0, position);
        prepared = false;
        errorCode = 0;
        currentSecond = pendingStart;
        duration = 0;
        if (ready) {
            loadPending();
        } else if (!pageLoaded) {
            pageLoaded = true;
            webView.loadDataWithBaseURL(BASE_URL, buildPage(showControls), "text/html", "utf-8", null);
        }
    }

    private void loadPending() {
        if (pendingVideoId != null) {
            videoId = pendingVideoId;
            pendingVideoId = null;
            evaluate("loadVideo('" + videoId.replace("'", "") + "'," + pendingStart + ")");
        }
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    // Pauses, as Mp3Player.stop does.
    @Override
    public void stop() {
        evaluate("pauseVideo()");
    }

    @Override
    public void play() {
        if (pendingVideoId != null) {
            if (ready) {
                loadPending();
            }
            return;
        }
        evaluate("playVideo()");
    }

    @Override
    public int getCurrentProgress() {
        return (int) currentSecond;
    }

    @Override
    public long getDuration() {
        return (long) duration;
    }

    @Override
    public String getState() {
        switch (state) {
            case STATE_UNSTARTED:
                return "UNSTARTED";
            case STATE_ENDED:
                return "ENDED";
            case STATE_PLAYING:
                return "PLAYING";
            case STATE_PAUSED:
                return "PAUSED";
            case STATE_BUFFERING:
                return "BUFFERING";
            case STATE_CUED:
                return "VIDEO_CUED";
            default:
                return "IDLE";
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public boolean isBuffering() {
        return state == STATE_BUFFERING;
    }

    /**
     * Only YouTubePlayerListener instances get callbacks from this player.
     */
    @Override
    public void addListener(PlaybackListener listener) {
        if (listener instanceof YouTubePlayerListener && !listeners.contains(listener)) {
            listeners.add((YouTubePlayerListener) listener);
        }
    }

    @Override
    public void seekTo(int seconds) {
        currentSecond = seconds;
        evaluate("seekTo(" + seconds + ")");
    }

    /**
     * Stops the current video and forgets it. The page stays loaded for the next one.
     */
    @Override
    public void release() {
        if (videoId != null || state != STATE_IDLE) {
            evaluate("stopVideo()");
        }
        pendingVideoId = null;
        videoId = null;
        state = STATE_IDLE;
        prepared = false;
        currentSecond = 0;
        duration = 0;
    }

    @Override
    public String getPlayerType() {
        return "youtube_iframe";
    }

    /**
     * Text for the last IFrame error code, or null when the current video had none.
     */
    @Override
    public String getErrorMessage() {
        switch (errorCode) {
            case 0:
                return null;
            case 2:
                return "invalid parameter";
            case 5:
                return "html5 player error";
            case 100:
                return "video not found";
            case 101:
            case 150:
                return "embedding not allowed";
            default:
                return "error " + errorCode;
        }
    }

    private void evaluate(String script) {
        if (ready) {
            webView.evaluateJavascript(script, null);
        }
    }

    private List<YouTubePlayerListener> targets() {
        List<YouTubePlayerListener> all = new ArrayList<>();
        if (youTubePlayer.stateListener != null) {
            all.add(youTubePlayer.stateListener);
        }
        all.addAll(listeners);
        return all;
    }

    static String buildPage(boolean controls) {
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}"
                + "#player{position:absolute;top:0;left:0;width:100%;height:100%}</style></head>"
                + "<body><div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
                + "<script>"
                + "var player;var timer;var bridge=window.YouTubePlayerBridge;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "playerVars:{autoplay:1,controls:" + (controls ? 1 : 0) + ",playsinline:1,rel:0,fs:0,"
                + "iv_load_policy:3,modestbranding:1,enablejsapi:1},"
                + "events:{onReady:function(e){bridge.ready();},"
                + "onStateChange:function(e){if(e.data==1){startTimer();bridge.duration(player.getDuration());"
                + "var d=player.getVideoData();if(d&&d.video_id){bridge.videoId(d.video_id);}}else{stopTimer();}"
                + "bridge.stateChange(e.data);},"
                + "onPlaybackQualityChange:function(e){bridge.playbackQuality(String(e.data));},"
                + "onError:function(e){bridge.error(e.data);}}});}"
                + "function startTimer(){stopTimer();timer=setInterval(function(){"
                + "bridge.currentTime(player.getCurrentTime());},500);}"
                + "function stopTimer(){if(timer){clearInterval(timer);timer=null;}}"
                + "function loadVideo(id,start){player.loadVideoById(id,start);}"
                + "function playVideo(){player.playVideo();}"
                + "function pauseVideo(){player.pauseVideo();}"
                + "function stopVideo(){stopTimer();player.stopVideo();}"
                + "function seekTo(s){player.seekTo(s,true);}"
                + "</script></body></html>";
    }

    /**
     * Blocks taps on the IFrame's own UI while playbackEnabled is false.
     */
    public static class Controller {
        public boolean playbackEnabled = true;
    }

    /**
     * The JS bridge. The page calls these from a WebView thread; each call is handed to the main
     * thread before any listener runs.
     */
    public class YouTubePlayer {
        public YouTubePlayerListener stateListener;

        @JavascriptInterface
        public void ready() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    for (YouTubePlayerListener l : targets()) {
                        l.onReady();
                    }
                    loadPending();
                }
            });
        }

        @JavascriptInterface
        public void stateChange(final int newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    state = newState;
                    for (YouTubePlayerListener l : targets()) {
                        l.onStateChange(newState);
                    }
                }
            });
        }

        @JavascriptInterface
        public void currentTime(final float seconds) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentSecond = seconds;
                    for (YouTubePlayerListener l : targets()) {
                        l.onCurrentSecond(seconds);
                    }
                }
            });
        }

        @JavascriptInterface
        public void duration(final float seconds) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    duration = seconds;
                    for (YouTubePlayerListener l : targets()) {
                        l.onVideoDuration(seconds);
                    }
                }
            });
        }

        @JavascriptInterface
        public void videoId(final String id) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (YouTubePlayerListener l : targets()) {
                        l.onVideoId(id);
                    }
                }
            });
        }

        @JavascriptInterface
        public void playbackQuality(final String quality) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (YouTubePlayerListener l : targets()) {
                        l.onVideoQuality(quality);
                    }
                }
            });
        }

        @JavascriptInterface
        public void error(final int code) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    errorCode = code;
                    String message = getErrorMessage();
                    for (YouTubePlayerListener l : targets()) {
                        l.onError(code, message);
                    }
                }
            });
        }

        @JavascriptInterface
        public void youTubeLink(final String link) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (YouTubePlayerListener l : targets()) {
                        l.onYouTubeLink(link);
                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "YouTubePlayerView[%s %s]", videoId, getState());
    }
}
