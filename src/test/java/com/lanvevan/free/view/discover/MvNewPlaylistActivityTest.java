/*
 * Opens MvNewPlaylistActivity against the stub server and checks its region tabs. The Japan list
 * first loads a page of 20, then loads its remaining 5 after scrolling, for 25. Clicking the
 * second tab fills the Europe list with its 10 items and hides the Japan list. Every wait polls
 * for at most 10 seconds.
 */
package com.lanvevan.free.view.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.view.mv.MvListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest-songs screen against the stub server's latest lists (Japan 25 items, Europe 10).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MvNewPlaylistActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /**
     * Reads the adapter's backing list directly, so the ids are those loaded, not only the rows on
     * screen.
     */
    private static List<String> ids(PlayWindow window) {
        List<String> ids = new ArrayList<>();
        for (MVEntity mv : ((MvListAdapter) window.recyclerView.getAdapter()).mvList) {
            ids.add(mv.getId());
        }
        return ids;
    }

    @Test
    public void eachRegionTabListsThatRegionsLatestAndScrollingLoadsTheNextPage() throws Exception {
        MvNewPlaylistActivity activity = Robolectric.buildActivity(MvNewPlaylistActivity.class).setup().get();
        PlayWindow japan = activity.japanWindow;
        // The first page holds 20 of the region's 25 items.
        AppLauncher.runUntil(() -> ids(japan).size() == 20, 10000);
        assertEquals("m001", ids(japan).get(0));

        // A scroll far past the end reaches the bottom of the list, which is what asks for the
        // next page.
        japan.recyclerView.scrollBy(0, 100000);
        AppLauncher.runUntil(() -> ids(japan).size() > 20, 10000);
        List<String> all = ids(japan);
        assertEquals(25, all.size());
        // Index 20 is the first item of the second page, and index 24 the last of all 25.
        assertEquals("yt000000021", all.get(20));
        assertEquals("m025", all.get(24));

        activity.tabLayout.getChildAt(1).performClick();
        PlayWindow europe = activity.europeWindow;
        // The Europe window field is read right after the tab click, so the wait also checks that
        // it was set.
        AppLauncher.runUntil(() -> europe != null && ids(europe).size() > 0, 10000);
        assertEquals(10, ids(europe).size());
        assertEquals("yt000000006", ids(europe).get(0));
        assertEquals(View.GONE, japan.getVisibility());
        assertTrue(europe.isShown());
    }
}
