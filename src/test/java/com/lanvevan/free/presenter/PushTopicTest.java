/*
 * Puts an old push topic in the default preferences, loads a new one into the remote config, and
 * runs ConfigFetchListener.onComplete with an already-finished task. After draining the main
 * looper, it checks the stored PUSH_MSG_TOPIC and looks for the unsubscribe and subscribe messages
 * in the AnalyticsLogger log. The After method restores the remote config and stops the stub, so
 * the new topic does not reach other tests.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Tasks;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.service.MyFirebaseMessagingService;
import com.lanvevan.free.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fetched config with a new push topic moves the app's subscription: the old topic is
 * unsubscribed, the new one subscribed, and the new one is kept as the current topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class PushTopicTest {

    @After
    public void restoreConfigAndStopStub() {
        AppLauncher.restoreRemoteConfig();
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void newTopicReplacesTheOldSubscription() {
        AppLauncher.StubbedApplication app = (AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication();
        // The messaging service is up, and with it the app's NotificationPresenter.
        Robolectric.buildService(MyFirebaseMessagingService.class).create();
        // prefs is handed to the RemoteConfigManager below, so the old topic put here is the one
        // the fetch replaces.
        PreferenceStore prefs = new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(app));
        prefs.put("PUSH_MSG_TOPIC", "news_a");
        // Only push_msg_topic is set in the activated values.
        AppLauncher.activateRemoteConfig(Collections.<String, Object>singletonMap("push_msg_topic", "news_b"));

        new ConfigFetchListener(new RemoteConfigManager(app, prefs, null)).onComplete(Tasks.<Void>forResult(null));
        // Idling lets anything onComplete posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("news_b", prefs.get("PUSH_MSG_TOPIC"));
        List<String> events = new ArrayList<>();
        // The messages are gathered into a list, so each check below matches one whole message, in
        // any order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
            events.add(item.msg);
        }
        // Each message names its topic, which shows the old topic was dropped and the new one
        // joined.
        assertTrue(events.contains("push_topic_unsubscribed_news_a"));
        assertTrue(events.contains("push_topic_subscribed_news_b"));
    }
}
