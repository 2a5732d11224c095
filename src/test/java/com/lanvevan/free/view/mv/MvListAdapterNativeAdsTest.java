package com.lanvevan.free.view.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * With list native ads switched on in remote config, a list whose ad slots find no ad (the ad
 * networks do not fill) shows every MV, in order, and nothing else; during the ad-free time no
 * native ad is even asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MvListAdapterNativeAdsTest {

    @Before
    public void nativeAdsOn() {
        AppLauncher.activateRemoteConfig(Collections.<String, Object>singletonMap("bool_show_list_native_ads", true));
        // A Facebook unit for the playlist lists, so that an empty slot asks Facebook again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("VIDEO_NATIVE_FACEBOOK_PER", 100).commit();
        // A resumed screen puts the app in the foreground, where ad reloads run.
        Robolectric.buildActivity(android.app.Activity.class).setup();
    }

    @After
    public void restoreConfigAndStopStub() {
        AppLauncher.restoreRemoteConfig();
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static List<MVEntity> mvs(int from, int to) {
        List<MVEntity> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            MVEntity entity = new MVEntity();
            entity.setId("mv" + i);
            list.add(entity);
        }
        return list;
    }

    private static boolean logged(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static MvListAdapter twoPages() {
        MvListAdapter adapter = new MvListAdapter(RuntimeEnvironment.getApplication());
        adapter.setListType("Oricon");
        adapter.addItems(mvs(0, 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        adapter.addItems(mvs(20, 40));
        return adapter;
    }

    private static void assertOnlyMvsInOrder(MvListAdapter adapter) {
        assertEquals(40, adapter.getItemCount());
        for (int i = 0; i < 40; i++) {
            assertEquals("row " + i + " is an MV row", 1, adapter.getItemViewType(i));
            assertEquals("mv" + i, adapter.mvList.get(i).getId());
        }
    }

    @Test
    public void noFillKeepsEveryMvInOrder() {
        MvListAdapter adapter = twoPages();

        assertTrue("a native ad was asked for and did not fill", logged("error_facebook_native_playlist_"));
        assertOnlyMvsInOrder(adapter);
    }

    /** An empty first search page gets no banner slot (there is none) instead of reading index -1. */
    @Test
    public void anEmptyFirstSearchPageShowsNothing() {
        MvListAdapter videos = new MvListAdapter(RuntimeEnvironment.getApplication());
        videos.setListType("search");
        videos.addItems(new ArrayList<MVEntity>());
        assertEquals(0, videos.getItemCount());

        MvPlaylistAdapter albums = new MvPlaylistAdapter(RuntimeEnvironment.getApplication());
        albums.listType = "search_all_playlist";
        albums.addItems(new ArrayList<MvPlaylistEntity>());
        assertEquals(0, albums.getItemCount());
    }

    /** The discover screen's playlist grid shows every playlist of the page, the last one too. */
    @Test
    public void duringTheAdFreeTimeNoNativeAdIsAskedFor() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("AD_FREE_TIME", System.currentTimeMillis()).commit();

        MvListAdapter adapter = twoPages();

        assertTrue(!logged("loading_facebook_native_") && !logged("loading_admob_native_"));
        assertOnlyMvsInOrder(adapter);
    }
}
