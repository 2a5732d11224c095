/*
 * Exercises MainActivity under Robolectric against the stub server. It covers the library tab's
 * history entry, playlists, song counts and playlist row. It checks how the library panel follows
 * database changes and ignores events that arrive before init. It covers the rate dialog's
 * thresholds and its store link, and how the discover tab shows sections of zero, one or many
 * items, including data that arrives while another tab is showing. The tests seed state through
 * DBManager and PreferenceStore, post events through EventBusHelper, and idle the main looper
 * before reading the views.
 */
package com.lanvevan.free.activity;

import static com.lanvevan.free.AppLauncher.mv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.Charts;
import com.lanvevan.free.entity.mv.DiscoveryEntity;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.Latest;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.DiscoveryEvent;
import android.support.v7.widget.RecyclerView;
import com.lanvevan.free.event.DismissEvent;
import com.lanvevan.free.event.PlayPauseEvent;
import com.lanvevan.free.event.RefreshEvent;
import com.lanvevan.free.event.SettingsChangedEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.view.menu.CustomMvListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MainActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void libraryTabShowsHistoryPlaylistsAndCountsAndOpensAPlaylist() {
        // Writes go to the database the activity reads when it is set up below.
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        Menu menu = new Menu();
        menu.setName("Road trip");
        menu.setType("mv");
        db.addMenu(menu);
        // The stored copy is read back and used from here on, so getMenuId gives the id that the
        // two songs and the started intent are checked against.
        menu = db.getMenu(menu);
        // Two songs in the playlist lead to the "2" + song count expected below.
        db.addMV(mv("yt000000002", menu.getMenuId()));
        db.addMV(mv("yt000000003", menu.getMenuId()));
        MVEntity collected = mv("yt000000005", null);
        collected.setCollection(true);
        // One collected song gives collect_count 1, and with nothing downloaded downloaded_count
        // stays 0.
        db.updateCollection(MvConverter.toCollection(collected));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu).performClick();
        // Idles the looper after the tab click, before the panel is read.
        shadowOf(Looper.getMainLooper()).idle();

        String songs = main.getString(R.string.song);
        // visibleTexts gathers the texts under menuWindow, and the list's toString becomes the
        // failure message of each check.
        List<String> texts = AppLauncher.visibleTexts(main.menuWindow);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.history_play_list)));
        assertTrue(texts.toString(), texts.contains("Road trip"));
        // A count is the number followed directly by the song string, with no space between them.
        assertTrue(texts.toString(), texts.contains("2" + songs));
        assertEquals("1" + songs, ((TextView) main.findViewById(R.id.collect_count)).getText().toString());
        assertEquals("0" + songs, ((TextView) main.findViewById(R.id.downloaded_count)).getText().toString());

        AppLauncher.rowWithText(main.findViewById(R.id.recycler), "Road trip").performClick();
        // Robolectric records startActivity rather than performing it, so the intent is read from
        // the shadow.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomMvListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("custom", started.getStringExtra("from"));
        assertEquals(menu.getMenuId(), ((Menu) started.getSerializableExtra("playlist")).getMenuId());
    }

    @Test
    public void deletingTheLastPlaylistTakesItOffTheLibraryTabOnRefresh() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        Menu menu = new Menu();
        menu.setName("Road trip");
        menu.setType("mv");
        db.addMenu(menu);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLauncher.visibleTexts(main.menuWindow).contains("Road trip"));

        // The database is changed outside the activity and a PlayPauseEvent is then posted; the
        // panel is expected to drop the playlist only after that event and an idle.
        db.deleteMenu(db.getMenu(menu));
        EventBusHelper.post(new PlayPauseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppLauncher.visibleTexts(main.menuWindow).contains("Road trip"));
    }

    @Test
    public void aLibraryPanelShownBeforeInitIgnoresSettingsAndDownloadEvents() {
        // A plain Activity hosts the window_menu layout instead of MainActivity, so nothing from
        // MainActivity sets the panel up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(LayoutInflater.from(activity).inflate(R.layout.window_menu, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is attached, and so on the bus, but init() has not bound it yet.
        try {
            // There is no assertion: the test passes as long as neither post throws.
            EventBusHelper.post(new SettingsChangedEvent());
            EventBusHelper.post(new DismissEvent());
        } finally {
            // Detaching takes the panel off the bus again.
            activity.setContentView(new View(activity));
        }
    }

    @Test
    public void refreshEventPastTheThresholdsShowsTheRateDialogOnlyOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceStore prefs = main.prefs;
        // The defaults: 5 plays and 30 minutes of use.
        prefs.put("music_playing_count", 4);
        // 31 minutes in milliseconds is past the 30-minute default, so only the count of 4 keeps
        // the dialog away.
        prefs.put("music_playing_time", 31 * 60 * 1000L);
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // Either no dialog was made or the latest one is not showing; both mean there has been no
        // prompt yet.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(before == null || !before.isShowing());

        // Five plays reaches the count threshold, so the same event now brings up the dialog.
        prefs.put("music_playing_count", 5);
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        // A new dialog instance, not one left over from the first event.
        assertNotSame(before, rate);
        assertTrue(rate.isShowing());
        assertTrue(AppLauncher.visibleTexts(rate.getWindow().getDecorView()).contains(main.getString(R.string.do_you_like)));
        // The flag is expected to be set once the prompt has shown.
        assertTrue(prefs.getBoolean("guide_user_to_rate_app", false));

        // A third event with the flag set must create no new dialog, so the latest dialog is still
        // the same one.
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /** n items in every section, their ids starting with prefix. */
    private static DiscoveryEntity discovery(int n, String prefix) {
        // One items list backs latest, charts and recommendations alike; with n of 0 every section
        // is empty.
        List<FMItem> items = new ArrayList<>();
        List<MvPlaylistEntity> playlists = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            FMItem item = new FMItem();
            // Id and title are both the prefix plus the index, for example "fresh0" and "fresh1"
            // for n of 2.
            item.setOriginalId(prefix + i);
            item.setTitle(prefix + i);
            items.add(item);
            MvPlaylistEntity playlist = new MvPlaylistEntity();
            playlist.setOriginalId(prefix + i);
            playlist.setTitle(prefix + i);
            playlists.add(playlist);
        }
        Latest latest = new Latest();
        latest.setJapan(items);
        latest.setEurope(items);
        latest.setKorea(items);
        Charts charts = new Charts();
        charts.setOricon(items);
        charts.setBillboard(items);
        charts.setMnet(items);
        DiscoveryEntity discovery = new DiscoveryEntity();
        discovery.setLatest(latest);
        discovery.setCharts(charts);
        discovery.setHotSingerPlaylists(playlists);
        // The generic playlists get their own copy of the list, while the hot singer playlists use
        // the original.
        discovery.setGenericPlaylist(new ArrayList<>(playlists));
        discovery.setRecommendations(items);
        return discovery;
    }

    @Test
    public void discoverSectionsOfOneOrNoItemsAreShown() throws Exception {
        // Main native ads are switched on for this test and switched back in finally, even when an
        // assertion fails.
        AppLauncher.activateRemoteConfig(Collections.<String, Object>singletonMap("bool_show_main_native_ads", true));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView latest = main.findViewById(R.id.latest_recycler);
            RecyclerView singers = main.findViewById(R.id.singer_recycler);
            RecyclerView playlists = main.findViewById(R.id.playlist_recycler);
            // Waits until the stub server's discovery has filled latest, so the posted events
            // replace data already on screen.
            AppLauncher.runUntil(() -> latest.getAdapter().getItemCount() > 0, 10000);

            // The counts are read straight after post with no looper idle, so the test expects the
            // adapters to be updated within the post call.
            EventBusHelper.post(new DiscoveryEvent(0, discovery(1, "one")));
            assertEquals(1, singers.getAdapter().getItemCount());
            assertEquals(1, playlists.getAdapter().getItemCount());
            // With zero items, every section, latest included, must show no rows rather than keep
            // the one-item data.
            EventBusHelper.post(new DiscoveryEvent(0, discovery(0, "none")));
            assertEquals(0, latest.getAdapter().getItemCount());
            assertEquals(0, singers.getAdapter().getItemCount());
            assertEquals(0, playlists.getAdapter().getItemCount());
        } finally {
            AppLauncher.restoreRemoteConfig();
        }
    }

    @Test
    public void discoveryArrivingUnderAnotherTabIsShownOnReturn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView latest = main.findViewById(R.id.latest_recycler);
        AppLauncher.runUntil(() -> latest.getAdapter().getItemCount() > 0, 10000);

        // Switches away before posting, so the event arrives while discover is hidden.
        main.findViewById(R.id.tab_menu).performClick();
        EventBusHelper.post(new DiscoveryEvent(0, discovery(2, "fresh")));
        main.findViewById(R.id.tab_discover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<MVEntity> shown = ((com.lanvevan.free.view.discover.MvPlaylistAdapter) latest.getAdapter()).mvEntities;
        // Six for n of 2: latest has three regions (Japan, Europe, Korea), each holding the same
        // two items.
        assertEquals(6, shown.size());
        // fresh0 first shows that the list holds the posted data, not the stub server's.
        assertEquals("fresh0", shown.get(0).getId());
    }

    @Test
    public void rateDialogsLikeAndOkOpenTheStoreListing() {
        // Both thresholds are met at once: 5 plays and 31 minutes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.prefs.put("music_playing_count", 5);
        main.prefs.put("music_playing_time", 31 * 60 * 1000L);
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // After the i_like tap, the latest dialog is looked up again, so the ok button is searched
        // for in the dialog that follows.
        AppLauncher.rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.i_like)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppLauncher.rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ok)).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        // The intent is a market: URI for the app's own package, limited to the
        // com.android.vending package.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
