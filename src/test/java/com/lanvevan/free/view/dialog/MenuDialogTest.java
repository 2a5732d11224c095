/*
 * Tests the playlist dialogs on a plain Robolectric Activity. Two tests create an MV playlist
 * through CreateMenuDialog: one then adds an MV by tapping the playlist's row in MenuDialog, the
 * other creates the playlist for a given MV. Results are read back through each dialog's own
 * DBManager. The rest check AlertVerticalDialog's fifth button and that MenuDialog will not show
 * from the application context.
 */
package com.lanvevan.free.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MenuDialogTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /** The ids of the MVs stored in the MV playlist of this name. */
    private static List<String> mvIdsOf(DBManager db, String name) {
        // Looks the playlist up by its name and the "mv" type, then lists the ids of the MVs
        // stored under its menu id.
        Menu query = new Menu();
        query.setName(name);
        query.setType("mv");
        return AppLauncher.ids(db.getMVById(db.getMenu(query).getMenuId()));
    }

    @Test
    public void tappingAPlaylistMadeByCreateMenuDialogAddsTheMvToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The library panel's "create playlist": a new, empty MV playlist.
        CreateMenuDialog create = new CreateMenuDialog(activity, "mv", null, "MENUWINDOW", null);
        create.show();
        create.editMenuName.setText("Road trip");
        create.btn_pos.performClick();
        // Runs main-looper work posted by the save before MenuDialog lists the playlists.
        shadowOf(Looper.getMainLooper()).idle();

        MVEntity mv = AppLauncher.mv("yt000000002", AppConstants.ZERO_ID);
        MenuDialog menuDialog = new MenuDialog(activity, mv);
        menuDialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        View root = shown.getWindow().getDecorView();
        // Gives the dialog a 480-wide size, up to 800 tall, so its playlist rows are laid out
        // before the search for a row by its text.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        AppLauncher.rowWithText(root, "Road trip").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("yt000000002"), mvIdsOf(menuDialog.dbManager, "Road trip"));
        // Tapping a row both stores the MV and dismisses the dialog.
        assertFalse("the dialog closes once the MV is added", shown.isShowing());
    }

    @Test
    public void createMenuDialogForAnMvAddsThatMvToTheNewPlaylist() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MVEntity mv = AppLauncher.mv("yt000000003", null);
        // This time an MV is passed, so saving the new playlist should also store that MV in it.
        CreateMenuDialog create = new CreateMenuDialog(activity, "mv", null, mv, "MVPLAYER");
        // As BaseActivity.onCreate does on every screen of the app.
        create.actionPresenter.init((Activity) null);
        create.show();
        create.editMenuName.setText("Evening");
        create.btn_pos.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("yt000000003"), mvIdsOf(create.dbManager, "Evening"));
    }

    @Test
    public void alertVerticalDialogShowsTheFifthButtonAndCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicks = new int[1];
        // Only the fifth of the five listener slots is set; setCancelable is chained on the same
        // dialog.
        AlertVerticalDialog dialog = new AlertVerticalDialog(activity).show()
                .setButtonListeners(null, null, null, null, new AlertVerticalDialog.ButtonListener() {
                    @Override
                    public void onClick(AlertVerticalDialog dialog) {
                        clicks[0]++;
                    }
                }).setCancelable(true);
        // Five button labels are given, so the fifth button should become visible with the label
        // "Five".
        dialog.setContent("Why?", null, "One", "Two", "Three", "Four", "Five", 0);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertEquals(View.VISIBLE, dialog.buttonView5.getVisibility());
        assertEquals("Five", dialog.buttonView5.getText().toString());
        dialog.buttonView5.performClick();
        // One click calls the listener exactly once.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void withoutAnActivityShowThrowsSoCallersCanFallBack() {
        MVEntity mv = new MVEntity();
        mv.setId("yt000000002");
        try {
            // The application context is not an Activity, so show() is expected to throw
            // IllegalStateException.
            new MenuDialog(RuntimeEnvironment.getApplication(), mv).show();
            fail("MenuDialog showed without an Activity");
        } catch (IllegalStateException expected) {
            // VideoWindowHolder and VideoControlView open MainActivity with "ALERT" instead.
        }
    }
}
