/*
 * Shows the app's floating player with one video, which starts FloatingService, then builds that
 * service from the recorded start intent. One test reads the foreground notification's title and
 * sends the exit broadcast. It expects playback to stop, the window to return to its hidden state
 * and the service to be stopped. The other destroys the service, then sends an update broadcast
 * and advances four seconds, expecting no wake lock. The looper is paused, so posted work runs
 * only when the tests advance it.
 */
package com.lanvevan.free.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.floating.FloatingVideoWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

/**
 * Showing the floating player leaves its hidden state, which starts FloatingService (setup as in
 * MvPlayerPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingServiceTest {

    @After
    public void tearDown() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void serviceNotificationShowsTheItemAndItsExitActionStopsPlayback() {
        // With overlay drawing allowed, showFloating shows the window instead of the permission
        // dialog, and leaving the hidden state is what starts the service.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        MVEntity video = new MVEntity();
        video.setId("yt000000002");
        video.setKind("yv");
        video.setSnippet(new SnippetEntity());
        // The notification should show this title, checked below.
        video.getSnippet().setTitle("Night Drive");
        MvPlayerPresenter presenter = showFloating(app, video);

        // Robolectric records the start request without running the service, so the test builds
        // the service itself from that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1, after create().
        FloatingService service = Robolectric.buildService(FloatingService.class, started).create().startCommand(0, 1).get();
        // Applying the notification's RemoteViews inflates a real view tree, so its title TextView
        // can be read.
        View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, null);
        assertEquals("Night Drive", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());

        // Playback must be running first, so the exit broadcast has something to stop.
        presenter.play();
        idle();
        assertTrue(presenter.isPlaying());
        // The exit action goes to the app as a broadcast, as a notification action would send it.
        app.sendBroadcast(new Intent("com.lanvevan.free.exit"));
        idle();
        assertFalse(presenter.isPlaying());
        // Exit hides the floating window as well as pausing.
        assertSame(presenter.floatingWindow.hideState, presenter.floatingWindow.activeState);
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aDestroyedServiceTakesNoWakeLockLater() {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        MVEntity video = new MVEntity();
        video.setId("yt000000002");
        video.setKind("yv");
        MvPlayerPresenter presenter = showFloating(app, video);
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        presenter.play();
        idle();
        assertTrue(presenter.isPlaying());

        // Destroyed with its first wake-lock check still posted, then a later broadcast
        service.destroy();
        // An update broadcast sent after destroy must not take a wake lock again.
        app.sendBroadcast(new Intent("com.lanvevan.free.update"));
        // Four seconds of main-looper time lets the still-posted wake-lock check run as well as
        // any work the broadcast posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    /** The app's player, shown floating with the one video; this starts the service. */
    private static MvPlayerPresenter showFloating(Application app, MVEntity video) {
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        MvPlayerPresenter presenter = probe.playbackController;
        presenter.init(null);
        presenter.setPlaylist(Collections.singletonList(video), 0, "search");
        // A fresh Activity for the presenter to show over; a held pointer is not needed once the
        // window is up.
        presenter.showFloating(Robolectric.buildActivity(Activity.class).setup().get(), true);
        idle();
        return presenter;
    }

    private static void idle() {
        // Advancing the clock 50 ms, not just running due tasks, also runs work posted with short
        // delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
