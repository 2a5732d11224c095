/*
 * Checks, under Robolectric with the stubbed application, that a screen set up right after another
 * has paused shows the banner container as the first child of its content view. The test turns
 * tiny banners on through remote config and moves the main looper's clock forward between the
 * steps. The teardown puts remote config back and stops the stub server.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.view.main.AdContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * The screens share one tiny banner: each resumed screen attaches it at its top, and a paused one
 * hands it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class BaseActivityBannerTest {

    @After
    public void restoreConfigAndStopStub() {
        // FirebaseRemoteConfig.getInstance hands out one shared instance, so the override must be
        // undone here or later tests would still see tiny banners on.
        AppLauncher.restoreRemoteConfig();
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void aScreenOpenedSoonAfterAResumeGetsTheBanner() {
        // Tiny banners on; every other value stays the default.
        AppLauncher.activateRemoteConfig(Collections.<String, Object>singletonMap("bool_show_tiny_banner_ads", true));
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);

        ActivityController<MessagesActivity> first = Robolectric.buildActivity(MessagesActivity.class).setup();
        // In Robolectric's paused looper, idleFor moves the clock forward 200 ms and runs each
        // task that falls due, so work posted during the first screen's resume runs before it is
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        first.pause();
        // The second screen is created and resumed while the first is paused, and the one-second
        // idle below runs what both steps posted before the check.
        TimeOffActivity next = Robolectric.buildActivity(TimeOffActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // contentView is cast to a LinearLayout, and index 0 is the top slot that the banner
        // container must take.
        assertTrue(((LinearLayout) next.contentView).getChildAt(0) instanceof AdContainer);
    }
}
