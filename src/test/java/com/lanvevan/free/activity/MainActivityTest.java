package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.RefreshEvent;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MainActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof android.support.v7.widget.RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    private static MVEntity mv(String id, Long menuId) {
        MVEntity mv = new MVEntity();
        mv.setId(id);
        mv.setKind("yv");
        mv.setMenuId(menuId);
        return mv;
    }

    @Test
    public void libraryTabShowsHistoryPlaylistsAndCountsAndOpensAPlaylist() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        Menu menu = new Menu();
        menu.setName("Road trip");
        menu.setType("mv");
        db.addMenu(menu);
        menu = db.getMenu(menu);
        db.addMV(mv("yt000000002", menu.getMenuId()));
        db.addMV(mv("yt000000003", menu.getMenuId()));
        MVEntity collected = mv("yt000000005", null);
        collected.setCollection(true);
        db.updateCollection(MvConverter.toCollection(collected));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String songs = main.getString(R.string.song);
        List<String> texts = AppLauncher.visibleTexts(main.menuWindow);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.history_play_list)));
        assertTrue(texts.toString(), texts.contains("Road trip"));
        assertTrue(texts.toString(), texts.contains("2" + songs));
        assertEquals("1" + songs, ((TextView) main.findViewById(R.id.collect_count)).getText().toString());
        assertEquals("0" + songs, ((TextView) main.findViewById(R.id.downloaded_count)).getText().toString());

        rowWithText(main.findViewById(R.id.recycler), "Road trip").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomMvListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("custom", started.getStringExtra("from"));
        assertEquals(menu.getMenuId(), ((Menu) started.getSerializableExtra("playlist")).getMenuId());
    }

    @Test
    public void refreshEventPastTheThresholdsShowsTheRateDialogOnlyOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceStore prefs = main.prefs;
        // The defaults: 5 plays and 30 minutes of use.
        prefs.put("music_playing_count", 4);
        prefs.put("music_playing_time", 31 * 60 * 1000L);
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(before == null || !before.isShowing());

        prefs.put("music_playing_count", 5);
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotSame(before, rate);
        assertTrue(rate.isShowing());
        assertTrue(AppLauncher.visibleTexts(rate.getWindow().getDecorView()).contains(main.getString(R.string.do_you_like)));
        assertTrue(prefs.getBoolean("guide_user_to_rate_app", false));

        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogsLikeAndOkOpenTheStoreListing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.prefs.put("music_playing_count", 5);
        main.prefs.put("music_playing_time", 31 * 60 * 1000L);
        EventBusHelper.post(new RefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.i_like)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ok)).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
