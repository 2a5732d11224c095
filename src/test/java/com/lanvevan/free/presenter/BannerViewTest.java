/*
 * Runs banner ads on the stubbed application. load() inflates a search-banner layout, inits its
 * BannerView for a screen, and reads which network it picked from AnalyticsLogger messages of the
 * form loading_<network>_<screen>. The tests first write ad weights into the default shared
 * preferences. They then check the picked network, check that a failed AdMob banner leaves no
 * AdView child, and check that an AdContainer taken off its parent ignores playback events.
 * stopStub shuts down the application's stub after every test.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.view.main.AdContainer;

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
 * A banner picks its network by its screen's weights, and after the network's no-fill it drops
 * the empty banner so nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class BannerViewTest {

    /**
     * Stops the application's stub after every test, so it does not carry over into the next one.
     */
    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /**
     * Inits a banner for the screen and returns it with the network it started loading. The
     * welcome split (1 % here) forces AppLovin past the weights; such a roll is drawn again.
     */
    private static Object[] load(Activity activity, String screen) {
        // The loop has no exit test of its own. It returns on the first pick that is not AppLovin,
        // or on attempt 3 whatever the pick, so at most four banners are built.
        for (int attempt = 0; ; attempt++) {
            // Clearing the log first means only this attempt's loading_ message is parsed.
            ShadowLog.clear();
            View row = LayoutInflater.from(activity).inflate(R.layout.ads_big_banner_search, null);
            BannerView banner = row.findViewById(R.id.banner_view1);
            banner.initAds(screen);
            String network = null;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
                // Only the first matching message counts. For screen "search" and message
                // "loading_admob_search" (length 20), the substring runs from index 8 to 20 - 6 -
                // 1 = 13, giving "admob".
                if (network == null && item.msg.startsWith("loading_") && item.msg.endsWith("_" + screen)) {
                    network = item.msg.substring("loading_".length(), item.msg.length() - screen.length() - 1);
                }
            }
            // network stays null when no message matched, and that case returns at once too.
            if (!"applovin".equals(network) || attempt == 3) {
                return new Object[]{banner, network};
            }
        }
    }

    @Test
    public void eachScreenTakesTheNetworkItsWeightsGive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit() writes synchronously, so the banner sees these weights when it reads them
        // during initAds.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("WELCOME_INTERTIAL_PER", 1)
                .putInt("SEARCH_BIGBANNER_ADMOB_PER", 100)
                .commit();

        assertEquals("admob", load(activity, "search")[1]);
        // The sleep-timer screen weighs only fluct (100 by default), zucks and geniee.
        assertEquals("fluctad", load(activity, "timeoff")[1]);
    }

    @Test
    public void aNoFillLeavesNoBannerShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("WELCOME_INTERTIAL_PER", 1)
                .putInt("SEARCH_BIGBANNER_ADMOB_PER", 100)
                .commit();
        BannerView banner = (BannerView) load(activity, "search")[0];
        // Advancing the looper clock by 5 seconds gives the AdMob load time to fail and lets its
        // failure handling run on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
            // Any single error_admob_search_ message is enough; the text after the prefix is not
            // checked.
            failed |= item.msg.startsWith("error_admob_search_");
        }
        assertTrue("AdMob was asked and did not fill", failed);
        // Every child is checked, so an AdView left at any position fails the test.
        for (int i = 0; i < banner.getChildCount(); i++) {
            assertFalse("the failed AdView is removed", banner.getChildAt(i) instanceof AdView);
        }
    }

    @Test
    public void aTinyBannerTakenOffItsScreenStopsFollowingPlayback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContainer container = new AdContainer(activity);
        ((MainApplication) activity.getApplication()).appComponent.inject(container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container);
        // Adding and then removing runs the container through attach and detach before the event
        // is posted.
        content.removeView(container);

        container.setVisibility(View.VISIBLE);
        EventBusHelper.post(new PlayerPlayingEvent());
        // Still visible: once detached, a PlayerPlayingEvent no longer changes the container's
        // visibility.
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
