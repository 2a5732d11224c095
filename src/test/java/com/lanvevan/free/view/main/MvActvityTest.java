/*
 * One Robolectric test that walks from the main screen's playlists entry to the playlist catalogue
 * and on to a single playlist. AppLauncher.followTo catches each started activity's intent, and
 * that activity is then built from the intent. Data comes from the stub server, which is stopped
 * after the test.
 */
package com.lanvevan.free.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The playlist catalogue ("mv_all": the stub server's YouTube categories) as the discover tab's
 * playlists entry opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MvActvityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void thePlaylistCatalogueListsTheServersPlaylistsAndACardOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.playlistsIm).performClick();
        // followTo returns the intent the main activity started for MvActvity, waiting with a
        // limit of 5000; the activity built from it gets the same extras.
        Intent intent = AppLauncher.followTo(main, MvActvity.class, 5000);
        MvActvity activity = Robolectric.buildActivity(MvActvity.class, intent).setup().get();
        // Waits until getRealItemCount reports 3, matching the three titles checked below.
        AppLauncher.runUntil(() -> activity.window.videoAdapter.getRealItemCount() == 3, 10000);

        List<String> texts = AppLauncher.visibleTexts(activity.window.videoRecycler);
        // containsAll allows other visible texts besides the three titles; the full list serves as
        // the failure message.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Top Videos", "Acoustic Sessions", "Rainy Day Songs")));

        // The click goes to the card's inner container view, not to the row's itemView itself.
        activity.window.videoRecycler.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.mv_playlist_item_container).performClick();
        Intent opened = AppLauncher.followTo(activity, MvPlaylistActivity.class, 5000);
        MvPlaylistEntity playlist = (MvPlaylistEntity) opened.getSerializableExtra("playlist_entity");
        // The first card opens the playlist with original id PLstub0201, and the intent records
        // "mv_all" as where it came from.
        assertEquals("PLstub0201", playlist.getOriginalId());
        assertEquals("mv_all", opened.getStringExtra("from"));
    }
}
