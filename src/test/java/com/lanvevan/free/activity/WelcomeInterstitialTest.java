/*
 * Builds WelcomeActivity while the welcome interstitial does not fill. It checks that MainActivity
 * is started within 3 s of waiting. After running the main looper a further 10 s, the splash must
 * start nothing else. An ad error event for the welcome slot must appear among the log items under
 * AnalyticsLogger's tag.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.analytics.AnalyticsLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The splash asks for the welcome interstitial; when it does not fill, the app goes on to
 * MainActivity at once rather than after the splash's longest wait (5 s).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class WelcomeInterstitialTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void noFillGoesOnToMainActivity() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // 3 s is shorter than the splash's 5 s wait, so an intent found here cannot come from that
        // timeout.
        Intent next = AppLauncher.followTo(welcome, MainActivity.class, 3000);

        assertNotNull("MainActivity starts after the no-fill, before the 5 s wait ends", next);
        // Runs the main looper well past the 5 s timer, so any pending fallback start would fire
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Null means nothing more was started after the intent followTo returned.
        assertNull("the splash's wait does not start MainActivity a second time", shadowOf(welcome).getNextStartedActivity());
        boolean noFill = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
            // Either ad network's welcome error prefix counts, and |= keeps the flag true once any
            // log item matches.
            noFill |= item.msg.startsWith("error_applovin_welcome_") || item.msg.startsWith("error_admob_welcome_");
        }
        assertTrue("the welcome interstitial was asked for and did not fill", noFill);
    }
}
