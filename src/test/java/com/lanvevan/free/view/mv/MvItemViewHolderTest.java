/*
 * Robolectric tests of the rows of the list manager screen opened on a history menu: the popup's
 * play-next and add-to-queue entries, the collect toggle, the hidden download icon and a tap on a
 * row past the tenth. presenter() gets the injected MvPlayerPresenter through a
 * FloatingVideoWindow. historyList() writes the played ids through that presenter's database and
 * starts CustomMvListActivity on them, and more() drives one row's popup. Each test calls
 * presenter() before historyList(), which needs the presenter, and the @After method stops the
 * application's stub after every test.
 */
package com.lanvevan.free.view.mv;

import static com.lanvevan.free.AppLauncher.mv;
import static com.lanvevan.free.AppLauncher.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AppConstants;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.view.menu.CustomMvListActivity;
import com.lanvevan.free.view.menu.MenuComponent;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MvItemViewHolderTest {

    /**
     * JUnit runs this even when a test fails, so the stub held by the stubbed application is
     * stopped after each test.
     */
    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /** Taps the row's "more" icon and then the popup's entry. */
    private static void more(RecyclerView list, int position, int entry) {
        // The cast needs a row that is laid out: findViewHolderForAdapterPosition gives null for a
        // position not on screen, so callers scroll to it first when needed.
        MvItemViewHolder row = (MvItemViewHolder) list.findViewHolderForAdapterPosition(position);
        row.itemView.findViewById(R.id.music_item_more).performClick();
        // Runs the queued main-thread work so the popup opened by the click is showing before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's shadow application keeps the most recent popup window shown, and the entry
        // is then found in its content view by id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry's click is expected to close the popup as well as act.
        assertFalse(popup.isShowing());
    }

    private static MvPlayerPresenter presenter() {
        Application app = RuntimeEnvironment.getApplication();
        // A floating window built only as an injection target: after inject its playbackController
        // field holds the presenter the app component provides, and the tests drive that presenter
        // directly.
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        return probe.playbackController;
    }

    /** Plays the ids (the last is newest) and opens the history list in the list manager. */
    private static RecyclerView historyList(MvPlayerPresenter presenter, List<String> played) throws Exception {
        // The menu with ZERO_ID and type "HISTROY" is stored before the plays, which are filed
        // under the same ZERO_ID below.
        Menu history = new Menu();
        history.setMenuId(AppConstants.ZERO_ID);
        history.setName("History");
        history.setType("HISTROY");
        presenter.database.getMenuDao().insertOrReplace(history);
        // The ids are inserted in list order, so the last is the newest play, and the screen lists
        // newest first: for 002 then 003, row 0 is 003.
        for (String id : played) {
            presenter.database.insertPlayMv(mv(id, AppConstants.ZERO_ID));
        }
        // A plain activity that has been set up only serves as the context for start, and
        // Robolectric records the intent it launches instead of opening the screen.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        CustomMvListActivity.start(main, history, "HISTROY");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The list screen is built from that recorded intent, and setup takes it through its
        // lifecycle.
        CustomMvListActivity activity = Robolectric.buildActivity(CustomMvListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.custom_mv_recycler);
        // Rows load asynchronously, so this waits, with 10000 as the limit, until a row is laid
        // out and the adapter holds exactly one row per play.
        AppLauncher.runUntil(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == played.size(), 10000);
        return list;
    }

    @Test
    public void historyRowsPlayNextAddToQueueAndToggleCollect() throws Exception {
        MvPlayerPresenter presenter = presenter();
        RecyclerView list = historyList(presenter, Arrays.asList("yt000000002", "yt000000003"));
        // The queue starts as just yt000000001 at index 0, so whatever the popup entries add shows
        // up after it.
        presenter.setPlaylist(Arrays.asList(mv("yt000000001", null)), 0, "search");

        // Newest first: row 0 is yt000000003.
        more(list, 0, R.id.play_next);
        // Play next on row 0, which is yt000000003, gives [yt000000001, yt000000003].
        assertEquals(Arrays.asList("yt000000001", "yt000000003"), ids(presenter.playlist));
        // Add to queue on row 1, the older play yt000000002, appends it after the two already
        // queued.
        more(list, 1, R.id.add_to_play_list);
        assertEquals(Arrays.asList("yt000000001", "yt000000003", "yt000000002"), ids(presenter.playlist));

        // Row 1 is still yt000000002, and its collect icon has to be visible to take the click.
        View collect = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect_im);
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click collects yt000000002, and the count of 1 shows that nothing else was in the
        // collection.
        assertTrue(presenter.isCollected("yt000000002"));
        assertEquals(1L, presenter.getCollectionCount());
        // A second click on the same icon takes it out of the collection again.
        collect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(presenter.isCollected("yt000000002"));
    }

    @Test
    public void listManagerRowsShowNoDownloadIconAndPlayTheTappedRowPastTen() throws Exception {
        MvPlayerPresenter presenter = presenter();
        List<String> played = new ArrayList<>();
        // Twelve ids, yt000000010 to yt000000021, are played in that order, so row 0 is
        // yt000000021 and position 11 is yt000000010.
        for (int i = 10; i < 22; i++) {
            played.add("yt0000000" + i);
        }
        RecyclerView list = historyList(presenter, played);

        // Downloads are not allowed here, so no row offers one.
        assertFalse(presenter.isDownloadingAllowed());
        // Only the first laid-out row is checked.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.download).getVisibility());

        // Row 12 (position 11) plays itself: these lists have no ad row.
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped row becomes the current item at index 11, the same number as its adapter
        // position.
        assertEquals(11, presenter.playIndex);
        // The same id at index 11 in the adapter's data and in the playlist shows the queue
        // follows the list's order.
        assertEquals(((MenuComponent) list.getAdapter()).data.get(11).getId(), presenter.playlist.get(11).getId());
    }
}
