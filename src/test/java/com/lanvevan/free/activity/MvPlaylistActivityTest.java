/*
 * Runs MvPlaylistActivity under Robolectric against the stub server that
 * AppLauncher.StubbedApplication starts and that each test's @After stops. The open helper builds
 * a playlist entity and launches the screen through MvPlaylistActivity.start from a plain caller
 * activity. It then builds the activity from the intent that start fired, so the screen gets
 * exactly the extras start writes. Each test polls the adapter's mvList with AppLauncher.runUntil
 * until the load arrives. It then compares the titles or ids in order with fixed values or with
 * values read from the catalogue resource.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.view.mv.MvListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * A MusicFm playlist of the stub server's catalogue ("Night Drive Mix", 15 items) opened the way
 * the playlist cards open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MvPlaylistActivityTest {

    /**
     * Stops the stub server the stubbed application started, so it does not keep running after the
     * test.
     */
    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /**
     * Opens the screen the way production callers do, by calling start() and building
     * MvPlaylistActivity from the intent Robolectric recorded. The test therefore sees only the
     * extras start() puts in; "push_list" is passed as start's third argument as it stands.
     */
    private static MvPlaylistActivity open(int id, String originalId, String title, String type) {
        MvPlaylistEntity playlist = new MvPlaylistEntity();
        playlist.setId(id);
        playlist.setOriginalId(originalId);
        playlist.setTitle(title);
        playlist.setType(type);
        // start() needs an Activity to launch from; a bare set-up Activity is enough because only
        // the intent it records is used.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MvPlaylistActivity.start(caller, playlist, "push_list");
        // Takes the intent start() fired; if start() started nothing this is null and the build on
        // the next line fails.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MvPlaylistActivity.class, intent).setup().get();
    }

    @Test
    public void aMusicFmPlaylistListsItsItemsFromTheServer() throws Exception {
        MvPlaylistActivity activity = open(102, "fm102", "Night Drive Mix", "MusicFm");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        MvListAdapter adapter = (MvListAdapter) list.getAdapter();
        // The items load asynchronously, so this waits up to 10 s for the first ones. The
        // assertions below assume the whole playlist arrives in that same update.
        AppLauncher.runUntil(() -> adapter.mvList.size() > 0, 10000);

        List<String> titles = new ArrayList<>();
        for (MVEntity mv : adapter.mvList) {
            titles.add(mv.getSnippet().getTitle());
        }
        // List equality compares element by element, so all 15 titles must appear in exactly the
        // server's order.
        assertEquals(Arrays.asList("First Snow", "Golden Hour", "Quiet Room", "Lost Signal", "Spring Rain",
                "Echo Park", "Red Balloon", "Late Show", "Neon Rain", "Long Way Home", "Sunday Drive",
                "Starlight", "Blue Note", "Moonwalk", "Harbor Song"), titles);
        assertEquals("Night Drive Mix", ((TextView) activity.findViewById(R.id.mv_playlist_title)).getText().toString());
        // The count label is the item count followed directly by the song string, with no space
        // between, e.g. "15" + song.
        assertEquals("15" + activity.getString(R.string.song),
                ((TextView) activity.findViewById(R.id.play_count)).getText().toString());
    }

    /** A singer's page (SingerFM) with more than 20 songs: scrolling past the first 20 lists the rest, each once. */
    @Test
    public void aSingersPageListsAllItsSongsOnceAfterScrolling() throws Exception {
        // The expected ids come from the catalogue resource itself: every track whose singer is
        // "Midnight Drive", in file order. The test therefore follows the catalogue if it changes.
        List<String> expected = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            for (JsonElement t : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("tracks")) {
                if (t.getAsJsonObject().get("singer").getAsString().equals("Midnight Drive")) {
                    expected.add(t.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        MvPlaylistActivity activity = open(303, "singer04", "Midnight Drive", "SingerFM");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        MvListAdapter adapter = (MvListAdapter) list.getAdapter();
        // Waiting for exactly 20 rather than more than 0 makes sure the first page is complete
        // before scrolling.
        AppLauncher.runUntil(() -> adapter.mvList.size() == 20, 10000);
        // Scrolling far past the end of the list is what asks the screen for the next page.
        list.scrollBy(0, 100000);
        AppLauncher.runUntil(() -> adapter.mvList.size() > 20, 10000);

        List<String> ids = new ArrayList<>();
        for (MVEntity mv : adapter.mvList) {
            ids.add(mv.getId());
        }
        // Confirms the singer really has more than 20 songs, so the scenario needs a second page.
        assertTrue(expected.size() > 20);
        // Comparing the whole ordered id list proves that no song is repeated or skipped across
        // the page boundary and that order is kept.
        assertEquals(expected, ids);
    }
}
