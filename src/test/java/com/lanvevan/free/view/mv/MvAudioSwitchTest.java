/*
 * One Robolectric test of the player controls' MV / audio switch. It picks the first non-MP3 FM
 * video from the stub for which MvPlayerPresenter.isOnlineMp3Cached is true. It then enables
 * online MP3 in the presenter's remote config preferences, copies the daily quota into settings,
 * and opens the floating window on that single video. The video must start on the MP3 player, and
 * two clicks on the switch move it to the YouTube player and back.
 */
package com.lanvevan.free.view.mv;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.view.floating.FloatingVideoWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The controls' MV / audio switch on an FM video of the stub server that also has an MP3, in the
 * floating window opened as in FloatingWindowJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class, qualifiers = "xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MvAudioSwitchTest {

    @After
    public void tearDown() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void theSwitchMovesAVideoWithAnMp3ToTheMp3PlayerAndBack() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        MVRequestInterface api = new Retrofit.Builder().baseUrl(((AppLauncher.StubbedApplication) app).stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MVRequestInterface.class);
        // findFirst().get() throws NoSuchElementException when the stub has no such video, so the
        // test fails during setup.
        MVEntity video = MvConverter.fmItemsToMvEntities(api.getFMTracks("ja", "").execute().body().getData(), false, null)
                .stream().filter(e -> !e.isMp3() && MvPlayerPresenter.isOnlineMp3Cached(e)).findFirst().get();
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        MvPlayerPresenter presenter = probe.playbackController;
        // Online MP3 as RemoteConfigManager.applyRules allows it, and the day's quota as BaseActivity.onResume gives it.
        presenter.remoteConfig.prefs.put("PLAY_ALLOW_ONLINE_MP3", true);
        // The long read from remote config is cast to int before it is stored in settings.
        presenter.settings.putInt("PLAY_ONLINE_MP3_QUOTA",
                (int) presenter.remoteConfig.remoteConfig.getLong("int_play_online_mp3_daily_quota", "configns:firebase"));
        // Both values are written before init(null) and before the play list is set.
        presenter.init(null);
        FloatingVideoWindow window = presenter.floatingWindow;
        presenter.setPlaylist(Collections.singletonList(video), 0, "search");
        presenter.showFloating(Robolectric.buildActivity(Activity.class).setup().get(), true);
        idle();
        window.findViewById(R.id.floating_player_container).performClick();
        idle();
        // The window state is entered with the MP3 player active.
        assertSame(presenter.mp3Player, presenter.activePlayer);

        View switchIm = window.findViewById(R.id.video_control_container).findViewById(R.id.switch_im);
        // Enabled is checked on its own, because performClick calls the click listener whether or
        // not the view is enabled.
        assertTrue(switchIm.isEnabled());
        switchIm.performClick();
        idle();
        // Each click followed by an idle flips the active player, checked by identity against the
        // presenter's two player fields.
        assertSame(presenter.youtubePlayer, presenter.activePlayer);
        switchIm.performClick();
        idle();
        assertSame(presenter.mp3Player, presenter.activePlayer);
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms so the work posted by each click runs before
        // the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
