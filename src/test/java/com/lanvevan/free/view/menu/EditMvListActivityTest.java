/*
 * Robolectric tests of the screen for editing a list of videos, opened the way openEdit does it.
 * start is called from a plain activity, the intent it started is captured, and the edit activity
 * is built from that intent with three videos. One test checks that the screen opens in edit mode
 * and that select all followed by play next adds all three after the presenter's current list. The
 * other deletes a row through its popup and confirm dialog. The stub server is stopped after each
 * test.
 */
package com.lanvevan.free.view.menu;

import static com.lanvevan.free.AppLauncher.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.floating.FloatingVideoWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class EditMvListActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /**
     * A bare entity that carries only an id and the kind "yv".
     */
    private static MVEntity mv(String id) {
        MVEntity mv = new MVEntity();
        mv.setId(id);
        mv.setKind("yv");
        return mv;
    }

    /** As MvPlaylistActivity's "edit" starts it. */
    private static EditMvListActivity openEdit() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditMvListActivity.start(from, "Oricon", "Oricon",
                Arrays.asList(mv("yt000000002"), mv("yt000000003"), mv("yt000000005")));
        // Robolectric records the intent that start() sent instead of launching it, and returns it
        // here as the next started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        EditMvListActivity edit = Robolectric.buildActivity(EditMvListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void opensInEditModeAndSelectAllThenPlayNextQueuesTheWholeList() {
        Application app = RuntimeEnvironment.getApplication();
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        MvPlayerPresenter presenter = probe.playbackController;

        EditMvListActivity edit = openEdit();
        // The presenter gets a one-item list first, so the queued videos must come after
        // yt000000001.
        presenter.setPlaylist(Arrays.asList(mv("yt000000001")), 0, "search");

        assertEquals(View.VISIBLE, edit.findViewById(R.id.custom_edit_container).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.select_view).getVisibility());
        // In edit mode the manage button shows the done string.
        assertEquals(edit.getString(R.string.done), edit.manageView.getText().toString());
        assertEquals(3, edit.recyclerView.getAdapter().getItemCount());

        edit.findViewById(R.id.custom_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.next_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> queued = ids(presenter.playlist);
        // Four items: the one already playing, then the three selected; their order among
        // themselves is not checked, hence the set comparison.
        assertEquals(4, queued.size());
        assertEquals("yt000000001", queued.get(0));
        assertEquals(new HashSet<>(Arrays.asList("yt000000002", "yt000000003", "yt000000005")),
                new HashSet<>(queued.subList(1, 4)));
    }

    @Test
    public void rowDeleteConfirmedDropsItFromTheList() {
        EditMvListActivity edit = openEdit();

        // Opens the more menu of the row at position 1, yt000000003, which is the one deleted
        // below.
        edit.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.music_item_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is taken from the application's shadow as the most recent PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delete_mv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter's list and the laid-out rows both drop to two, and the remaining ids keep
        // their original order.
        assertEquals(Arrays.asList("yt000000002", "yt000000005"), ids(((MenuComponent) edit.recyclerView.getAdapter()).entities));
        assertEquals(2, edit.recyclerView.getChildCount());
        // The play label must carry the new count, checked loosely as containing the text "(2".
        assertTrue(edit.play_tv.getText().toString().contains("(2"));
    }
}
