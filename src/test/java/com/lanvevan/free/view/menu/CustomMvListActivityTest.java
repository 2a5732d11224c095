/*
 * Robolectric test that seeds a user menu with three videos in the local database, opens its list
 * in manage mode and drags the first row's handle below the third using synthetic touch events.
 * Stopping the activity is expected to write the new order back. storedOrder reads that order by
 * sorting the menu's rows on their order index. The stub server is stopped after the test.
 */
package com.lanvevan.free.view.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.view.mv.MvItemViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class CustomMvListActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /**
     * Each event is built with the current uptime, dispatched to the target and then recycled,
     * since obtained MotionEvents come from a shared pool.
     */
    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
        // Lets the list lay out again after each move, as the next frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Copies the menu's rows, sorts them by order index parsed as an integer, and returns their
     * ids in that order; numeric sorting puts "10" after "9", which string order would not.
     */
    private static List<String> storedOrder(DBManager db, long menuId) {
        List<MVEntity> rows = new ArrayList<>(db.getMVById(menuId));
        Collections.sort(rows, new Comparator<MVEntity>() {
            @Override
            public int compare(MVEntity a, MVEntity b) {
                // A non-numeric order index makes parseInt throw NumberFormatException.
                return Integer.parseInt(a.getOrderIndex()) - Integer.parseInt(b.getOrderIndex());
            }
        });
        List<String> ids = new ArrayList<>();
        for (MVEntity mv : rows) {
            ids.add(mv.getId());
        }
        return ids;
    }

    @Test
    public void draggingTheFirstRowBelowTheThirdIsTheOrderStoredOnStop() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        Menu menu = new Menu();
        menu.setName("Road trip");
        menu.setType("mv");
        db.addMenu(menu);
        // Reading the menu back gives the instance whose getMenuId the rows, the intent and
        // storedOrder use.
        menu = db.getMenu(menu);
        for (String id : new String[]{"yt000000002", "yt000000003", "yt000000005"}) {
            MVEntity mv = new MVEntity();
            mv.setId(id);
            mv.setKind("yv");
            SnippetEntity snippet = new SnippetEntity();
            snippet.setTitle(id);
            mv.setSnippet(snippet);
            mv.setMenuId(menu.getMenuId());
            // Each order index is the number of rows already in the menu, so the three videos get
            // 0, 1 and 2 in insertion order.
            mv.setOrderIndex("" + db.getMvCountByMenuId(menu.getMenuId()));
            db.addMV(mv);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomMvListActivity.class)
                .putExtra("name", menu.getName()).putExtra("playlist", menu).putExtra("from", "custom");
        ActivityController<CustomMvListActivity> controller =
                Robolectric.buildActivity(CustomMvListActivity.class, intent).setup();
        CustomMvListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.custom_mv_recycler);
        // Waits until all three rows are laid out before manage mode is turned on.
        AppLauncher.runUntil(() -> list.getChildCount() == 3, 10000);
        // The manage button is clicked and the looper drained before the handle's position is
        // measured.
        activity.findViewById(R.id.custom_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Press the first row's drag handle, then drag down past the third row and let go.
        MvItemViewHolder first = (MvItemViewHolder) list.findViewHolderForAdapterPosition(0);
        View row = first.itemView;
        int[] handle = new int[2];
        int[] origin = new int[2];
        first.item_edit.getLocationInWindow(handle);
        list.getLocationInWindow(origin);
        // Handle centre relative to the list: the difference between the two window locations plus
        // half the handle's size, because the list receives touches in its own coordinates.
        float x = handle[0] - origin[0] + first.item_edit.getWidth() / 2f;
        float y = handle[1] - origin[1] + first.item_edit.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Twelve moves of a quarter row each carry the touch three rows down in total, past the
        // third row; the release is at that same distance.
        for (int step = 1; step <= 12; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 4f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 3 * row.getHeight());

        // Pausing and stopping the activity is what the test relies on to save the order; the
        // expected result has yt000000002 moved after the other two.
        controller.pause().stop();
        assertEquals(Arrays.asList("yt000000003", "yt000000005", "yt000000002"),
                storedOrder(db, menu.getMenuId()));
    }
}
