package com.lanvevan.free.presenter.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.google.android.exoplayer2.Player;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.player.Mp3Player;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.AppConstants;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Plays a YouTube item then an MP3 item from the stub server's FM list through MvPlayerPresenter.
 * The test plays the IFrame page's part by calling the JS bridge the page is given. The app's
 * API settings point at the in-process stub server (AppLauncher.StubbedApplication).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MvPlayerPresenterTest {

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void playsListThroughBothPlayersAndFloatingWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String stub = ((AppLauncher.StubbedApplication) app).stub.baseUrl();
        List<FMItem> fm = new Retrofit.Builder().baseUrl(stub)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(MVRequestInterface.class).getFMTracks("ja", "").execute().body().getData();
        MVEntity mp3 = null;
        MVEntity video = null;
        for (MVEntity e : MvConverter.fmItemsToMvEntities(fm, false, null)) {
            if (mp3 == null && e.isMp3()) {
                mp3 = e;
            } else if (video == null && !e.isMp3()) {
                video = e;
            }
        }

        // The presenter is the app's single one, as the floating window gets it.
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        MvPlayerPresenter presenter = probe.playbackController;
        // The history menu row, as MenuWindow inserts it.
        if (presenter.database.getMenuById(AppConstants.ZERO_ID) == null) {
            Menu history = new Menu();
            history.setMenuId(AppConstants.ZERO_ID);
            history.setName("history");
            history.setType("HISTROY");
            presenter.database.addMenu(history);
        }
        presenter.init(null);
        FloatingVideoWindow window = presenter.floatingWindow;

        presenter.setPlaylist(Arrays.asList(video, mp3), 0, "search");
        presenter.showFloating(Robolectric.buildActivity(Activity.class).setup().get(), true);
        idle();
        assertSame(window.bottomState, window.activeState);

        // The YouTube item goes to the IFrame player, which loads it once the page is ready.
        YouTubePlayerView youtube = (YouTubePlayerView) presenter.youtubePlayer;
        assertSame(youtube, presenter.activePlayer);
        WebView webView = (WebView) youtube.getChildAt(0);
        YouTubePlayerView.YouTubePlayer bridge =
                (YouTubePlayerView.YouTubePlayer) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.ready();
        idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains(video.getId()));
        bridge.stateChange(1);
        idle();
        assertTrue(presenter.isPlaying());

        // An upward drag on the bottom strip opens the window; back returns to the strip.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 10, 0));
        idle();
        assertSame(window.windowState, window.activeState);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertSame(window.bottomState, window.activeState);

        // The end of the video moves to the MP3 item, which goes to the MP3 player.
        bridge.stateChange(0);
        idle();
        assertEquals(1, presenter.playIndex);
        assertSame(presenter.mp3Player, presenter.activePlayer);
        assertNotNull(((Mp3Player) presenter.mp3Player).exoPlayer.getCurrentMediaItem());

        // The MP3 reaches the history in onPrepared, once ExoPlayer has loaded it from the stub server
        // on its playback thread and reported READY. Advancing the paused main looper's clock also
        // lets that thread's delayed work run.
        long deadline = System.currentTimeMillis() + 15000;
        while (presenter.database.getHistroyPlayList(AppConstants.ZERO_ID).size() < 2
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(Player.STATE_READY, ((Mp3Player) presenter.mp3Player).exoPlayer.getPlaybackState());
        Mp3Player mp3Player = (Mp3Player) presenter.mp3Player;
        assertTrue(mp3Player.isPlaying());
        assertFalse(mp3Player.isBuffering());
        Set<String> history = new HashSet<>();
        for (MVEntity e : presenter.database.getHistroyPlayList(AppConstants.ZERO_ID)) {
            history.add(e.getId());
        }
        assertEquals(new HashSet<>(Arrays.asList(video.getId(), mp3.getId())), history);

        // Paused, the prepared track no longer reports playing.
        presenter.pause();
        assertFalse(mp3Player.isPlaying());
    }

    @Test
    public void onALockedScreenAListWithNothingPlayableAsMp3Waits() {
        Application app = RuntimeEnvironment.getApplication();
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        MvPlayerPresenter presenter = probe.playbackController;
        presenter.init(null);
        MVEntity first = new MVEntity();
        first.setId("yt000000002");
        first.setKind("yv");
        MVEntity second = new MVEntity();
        second.setId("yt000000003");
        second.setKind("yv");
        presenter.setPlaylist(Arrays.asList(first, second), 0, "search");
        presenter.isScreenLocked = true;

        presenter.next();
        idle();

        assertEquals(1, presenter.playIndex);
        assertFalse(presenter.isPlaying());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
