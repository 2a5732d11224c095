/*
 * Drives the charts screen in two ways: from the main screen's discover tab against the stub
 * server's data, and directly from an intent that carries a hand-built Charts object. The first
 * test waits for the discover tab to fill and clicks the charts entry. It builds the started
 * ChartsActivity from the captured intent and checks the first two titles of two charts. It then
 * follows the Mnet row to the playlist screen and checks its ten titles and its heading. The
 * second test checks that a chart of one item leaves its second title empty.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.Charts;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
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
import java.util.Collections;
import java.util.List;

/**
 * The charts screen as the discover tab opens it, against the stub server's charts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class ChartsActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        // The cast throws if the view is not a TextView, and findViewById returns null if the id
        // is absent; toString lets assertEquals compare the CharSequence by value.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDiscoverChartsEntryShowsTwoTitlesPerChartAndARowOpensThatChart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView filled = (TextView) main.findViewById(R.id.recommend_title_3);
        // Text in recommend_title_3 shows that the discover data is on screen before the charts
        // entry is clicked.
        AppLauncher.runUntil(() -> filled.getText().length() > 0, 15000);
        main.findViewById(R.id.chartsIm).performClick();
        // Robolectric only records started activities, so the intent handed back is built into a
        // real ChartsActivity below; a null intent means no ChartsActivity was started.
        Intent chartsIntent = AppLauncher.followTo(main, ChartsActivity.class, 5000);
        assertNotNull("no ChartsActivity started", chartsIntent);

        ChartsActivity charts = Robolectric.buildActivity(ChartsActivity.class, chartsIntent).setup().get();
        assertEquals("Morning Light", text(charts, R.id.oriconMusic1));
        assertEquals("Rainy Street", text(charts, R.id.oriconMusic2));
        assertEquals("Sunday Drive", text(charts, R.id.mentMusic1));
        assertEquals("Starlight", text(charts, R.id.mentMusic2));

        // ment_ripper opens the Mnet chart, as the type extra checked below confirms.
        charts.findViewById(R.id.ment_ripper).performClick();
        Intent listIntent = AppLauncher.followTo(charts, MvPlaylistActivity.class, 5000);
        assertNotNull("no MvPlaylistActivity started", listIntent);
        assertEquals("Mnet", listIntent.getStringExtra("type"));

        MvPlaylistActivity list = Robolectric.buildActivity(MvPlaylistActivity.class, listIntent).setup().get();
        MvListAdapter adapter = (MvListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        // Runs the pending main-thread tasks before the adapter's mvList is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (MVEntity mv : adapter.mvList) {
            titles.add(mv.getSnippet().getTitle());
        }
        // The list begins with the two Mnet titles shown on the charts screen, in the same order,
        // and runs to ten entries.
        assertEquals(Arrays.asList("Sunday Drive", "Starlight", "Blue Note", "Moonwalk", "Harbor Song",
                "Slow Dance", "Winter Road", "Tokyo Nights", "Seoul Sunrise", "Last Train"), titles);
        // The heading is the ment string resource, not the raw "Mnet" type extra.
        assertEquals(list.getString(R.string.ment), text(list, R.id.mv_playlist_title));
    }

    @Test
    public void aChartOfOneItemShowsThatItemAndAnEmptySecondLine() {
        Charts one = new Charts();
        one.setOricon(Collections.singletonList(item("Morning Light")));
        one.setBillboard(Collections.singletonList(item("Blue Note")));
        one.setMnet(Collections.singletonList(item("Sunday Drive")));
        // Passing Charts through putExtra requires that it be Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartsActivity.class).putExtra("charts", one);

        ChartsActivity charts = Robolectric.buildActivity(ChartsActivity.class, intent).setup().get();
        assertEquals("Morning Light", text(charts, R.id.oriconMusic1));
        // A missing second item gives an empty string, not an exception.
        assertEquals("", text(charts, R.id.oriconMusic2));
        assertEquals("Blue Note", text(charts, R.id.billMusic1));
        assertEquals("", text(charts, R.id.billMusic2));
        assertEquals("Sunday Drive", text(charts, R.id.mentMusic1));
        assertEquals("", text(charts, R.id.mentMusic2));
    }

    /**
     * Sets only the title, which is the field the chart rows are checked for.
     */
    private static FMItem item(String title) {
        FMItem item = new FMItem();
        item.setTitle(title);
        return item;
    }
}
