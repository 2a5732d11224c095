/*
 * Robolectric tests of the home screen's FM tab against the stub server. The first test fetches
 * the FM tracks itself to know the expected ids, waits for the tab's list to fill, then starts
 * that list from the FM control and taps a row. The other two call openFmTab, which fills the main
 * and shown fields and returns the player presenter taken from an injected probe window. Player
 * state is read from that presenter after each click and a 50 ms main looper idle, and the stub
 * server is stopped after each test.
 */
package com.lanvevan.free.view.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.view.mv.MvListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The home screen's FM tab lists the stub server's FM tracks (MVPresenter.loadFmTracks) and a
 * tapped row plays the FM list from that row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class FMWindowTest {

    @After
    public void tearDown() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void fmTabListsTheStubsFmTracksAndPlaysATappedRowAsFm() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // Fetches the FM tracks synchronously straight from the stub, to compare against what the
        // tab shows.
        List<FMItem> fm = new Retrofit.Builder().baseUrl(((AppLauncher.StubbedApplication) app).stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MVRequestInterface.class)
                .getFMTracks("ja", "").execute().body().getData();
        // The FM list is shown shuffled (fmItemsToMvEntities with shuffle on).
        Set<String> expected = MvConverter.fmItemsToMvEntities(fm, false, null).stream().map(MVEntity::getId).collect(Collectors.toSet());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fm).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fm_recycler);
        // Waits, with a limit of 15000, until the adapter has items and more than one row is laid
        // out, since a later step taps the row at position 1.
        AppLauncher.runUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 1, 15000);
        List<MVEntity> shown = ((MvListAdapter) list.getAdapter()).mvList;
        // Together with the id set check, the size check catches a dropped or an extra row.
        assertEquals(fm.size(), shown.size());
        assertEquals(expected, shown.stream().map(MVEntity::getId).collect(Collectors.toSet()));

        // The FM control's play button starts the shown list as "fm"; a tapped row plays from that row.
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        // The presenter injected into the probe is the one whose state is checked after the FM
        // control is used.
        MvPlayerPresenter presenter = probe.playbackController;
        // The play button inside fm_control starts the shown list as "fm"; the play list is
        // compared with equals against the adapter's list.
        main.findViewById(R.id.fm_control).findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("fm", presenter.playlistType);
        assertEquals(shown, presenter.playlist);
        // Tapping the row at position 1 makes shown.get(1), the same object, the current entity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertSame(shown.get(1), presenter.currentEntity);
    }

    @Test
    public void fmTabsCompactBarStartsTheFmListAndStepsIt() throws Exception {
        MvPlayerPresenter presenter = openFmTab();
        // fm_full_control is the second control bar: its play starts the list at the first item
        // and its next steps to the second.
        View bar = main.findViewById(R.id.fm_full_control);
        bar.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("fm", presenter.playlistType);
        assertEquals(shown, presenter.playlist);
        assertSame(shown.get(0), presenter.currentEntity);
        bar.findViewById(R.id.play_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertSame(shown.get(1), presenter.currentEntity);
    }

    /** Next on the last FM track, with the player closed so the list is handed over again, starts the first track. */
    @Test
    public void nextFromTheLastFmTrackWithThePlayerClosedStartsTheFirst() throws Exception {
        MvPlayerPresenter presenter = openFmTab();
        // Runs the same case once through each of the two FM controls, setting the presenter's
        // list again each time.
        for (int control : new int[]{R.id.fm_control, R.id.fm_full_control}) {
            // Sets the list at its last index, then shows and closes the player, so next is
            // pressed while the player is closed.
            presenter.setPlaylist(shown, shown.size() - 1, "fm");
            presenter.showFloating(main, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            presenter.close();
            // The closed window leaves the screen 200 ms later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Next from the last index must start shown.get(0), checked by identity.
            main.findViewById(control).findViewById(R.id.play_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertSame(shown.get(0), presenter.currentEntity);
        }
    }

    /**
     * Set by openFmTab and read by the tests that call it; JUnit makes a new instance for each
     * test, so both fields start as null.
     */
    private MainActivity main;
    private List<MVEntity> shown;

    /** Opens the home screen's FM tab, waits for its list (main, shown) and returns the app's player. */
    private MvPlayerPresenter openFmTab() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fm).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fm_recycler);
        // Waits for at least two items, since the tests step from the first entry to the second.
        AppLauncher.runUntil(() -> list.getAdapter().getItemCount() > 1, 15000);
        shown = ((MvListAdapter) list.getAdapter()).mvList;
        // The probe window only receives injection; its playbackController is the presenter
        // returned.
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        return probe.playbackController;
    }
}
