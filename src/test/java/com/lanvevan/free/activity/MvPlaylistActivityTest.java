package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A MusicFm playlist of the stub server's catalogue ("Night Drive Mix", 15 items) opened the way
 * the playlist cards open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MvPlaylistActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void aMusicFmPlaylistListsItsItemsFromTheServer() throws Exception {
        MvPlaylistEntity playlist = new MvPlaylistEntity();
        playlist.setId(102);
        playlist.setOriginalId("fm102");
        playlist.setTitle("Night Drive Mix");
        playlist.setType("MusicFm");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MvPlaylistActivity.start(caller, playlist, "push_list");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        MvPlaylistActivity activity = Robolectric.buildActivity(MvPlaylistActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        MvListAdapter adapter = (MvListAdapter) list.getAdapter();
        AppLauncher.runUntil(() -> adapter.mvList.size() > 0, 10000);

        List<String> titles = new ArrayList<>();
        for (MVEntity mv : adapter.mvList) {
            titles.add(mv.getSnippet().getTitle());
        }
        assertEquals(Arrays.asList("First Snow", "Golden Hour", "Quiet Room", "Lost Signal", "Spring Rain",
                "Echo Park", "Red Balloon", "Late Show", "Neon Rain", "Long Way Home", "Sunday Drive",
                "Starlight", "Blue Note", "Moonwalk", "Harbor Song"), titles);
        assertEquals("Night Drive Mix", ((TextView) activity.findViewById(R.id.mv_playlist_title)).getText().toString());
        assertEquals("15" + activity.getString(R.string.song),
                ((TextView) activity.findViewById(R.id.play_count)).getText().toString());
    }
}
