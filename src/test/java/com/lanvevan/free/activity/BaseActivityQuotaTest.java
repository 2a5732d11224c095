/*
 * Tests the daily quota refresh. It seeds the default shared preferences with a refresh time and
 * two quota counts, runs a screen through its full lifecycle, and reads the preferences back. A
 * refresh time from yesterday must be replaced by a time no earlier than the test start, and the
 * counts by the remote-config values. A refresh time from today must leave all three values as
 * they were.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvevan.free.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The daily quota reset in BaseActivity.onResume: the first resume on a new day gives back the
 * remote-config quotas, later resumes that day keep what is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class BaseActivityQuotaTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static SharedPreferences prefs() {
        // These are the preferences the resumed activity is checked against, so values committed
        // here are the ones its onResume sees.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static long remote(String key) {
        // Reads the long for the key in the namespace given here; these are the values the reset
        // is expected to copy into the preferences.
        return FirebaseRemoteConfig.getInstance().getLong(key, "configns:firebase");
    }

    @Test
    public void aNewDayRestoresTheRemoteConfigQuotas() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // commit, not apply, writes the values synchronously, so they are in place before the
        // activity is built.
        prefs().edit().putLong("REFRESH_QUOTA_TIME", yesterday.getTimeInMillis())
                .putInt("PLAY_ONLINE_MP3_QUOTA", 0).putInt("PLAY_DOWNLOADING_MUSIC_QUOTA", 0).commit();
        // Taken before setup, so a refresh time stamped during setup must be at least this value.
        long before = System.currentTimeMillis();

        Robolectric.buildActivity(MessagesActivity.class).setup();

        // The default of -1 makes a key the reset never wrote fail the comparison, unless the
        // remote value were also -1.
        assertEquals(remote("int_play_online_mp3_daily_quota"), prefs().getInt("PLAY_ONLINE_MP3_QUOTA", -1));
        assertEquals(remote("int_downloading_music_daily_quota"), prefs().getInt("PLAY_DOWNLOADING_MUSIC_QUOTA", -1));
        assertTrue(prefs().getLong("REFRESH_QUOTA_TIME", 0L) >= before);
    }

    @Test
    public void theSameDayKeepsWhatIsLeft() {
        long refreshed = System.currentTimeMillis();
        // Stamped now, so the refresh time falls on the same day as the resume unless the test
        // happens to run across midnight.
        prefs().edit().putLong("REFRESH_QUOTA_TIME", refreshed)
                .putInt("PLAY_ONLINE_MP3_QUOTA", 1).putInt("PLAY_DOWNLOADING_MUSIC_QUOTA", 2).commit();

        Robolectric.buildActivity(MessagesActivity.class).setup();

        assertEquals(1, prefs().getInt("PLAY_ONLINE_MP3_QUOTA", -1));
        assertEquals(2, prefs().getInt("PLAY_DOWNLOADING_MUSIC_QUOTA", -1));
        // Equality, not >=, shows that the same-day resume did not rewrite the stamp.
        assertEquals(refreshed, prefs().getLong("REFRESH_QUOTA_TIME", 0L));
    }
}
