/*
 * Robolectric tests of SearchWindow as SearchViewActivity sets it up, run against the stub server.
 * They cover the keyword cloud and saved history shown on open, suggestions for typed text, paging
 * of the video tab, and a cleared box whose search key keeps the current query. open() builds the
 * activity with an optional "search" extra and returns its window. texts() gathers the text of
 * every TextView under a view, depth first. Tests that shrink the static MVPresenter.PAGE_SIZE
 * rely on the @After method to restore it, and that method also stops the application's stub.
 */
package com.lanvevan.free.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.model.SearchList;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MVPresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/**
 * The search screen as SearchViewActivity sets it up, against the stub server's catalogue
 * (its search keywords; 18 video tracks match "a").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class SearchWindowTest {
    /**
     * This is read when the test instance is built, before the test changes the static, so
     * tearDown can put back the starting value.
     */
    private final int pageSize = MVPresenter.PAGE_SIZE;

    @After
    public void tearDown() {
        // PAGE_SIZE is static, so without this a test's value of 10 could carry into the tests
        // that run after it.
        MVPresenter.PAGE_SIZE = pageSize;
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static SearchWindow open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchViewActivity.class);
        // With a null query no extra is added, and the window opens without a search.
        if (query != null) {
            intent.putExtra("search", query);
        }
        // setup takes the activity through create, start and resume before its search_window field
        // is read.
        return Robolectric.buildActivity(SearchViewActivity.class, intent).setup().get().search_window;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Walks depth first in child order. A TextView, including subclasses such as edit boxes and
     * buttons, adds its text and is not searched further. A view that is neither a TextView nor a
     * ViewGroup adds nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tagCloudComesFromTheServerAndHistoryFromTheDatabase() throws Exception {
        SearchList saved = new SearchList();
        saved.setKeyword("Harbor");
        // One saved search is written straight to the database before the window opens, and it is
        // the only history entry expected.
        new DBManager(RuntimeEnvironment.getApplication(), null).addSearchList(saved);

        List<String> keywords = new ArrayList<>();
        // The expected keywords come from the catalogue.json resource beside StubServer, in the
        // order the file lists them.
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            for (JsonElement k : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("keywords")) {
                keywords.add(k.getAsString());
            }
        }

        SearchWindow window = open(null);
        // The cloud fills in once the server answers, so this waits until it has one child per
        // keyword.
        AppLauncher.runUntil(() -> window.mFlowLayout.getChildCount() == keywords.size(), 10000);

        // The cloud must show the keywords in exactly the catalogue's order.
        assertEquals(keywords, texts(window.mFlowLayout));
        // Exactly one entry shows the history holds only the row saved above.
        assertEquals(1, window.historyAdapter.getItemCount());
        assertEquals("Harbor", ((SearchList) window.historyAdapter.getItem(0)).getKeyword());
    }

    @Test
    public void aTypedKeywordShowsTheSuggestionsForIt() throws Exception {
        SearchWindow window = open(null);
        // Setting the text without submitting it is enough to ask for suggestions.
        window.searchEdt.setText("mor");
        AppLauncher.runUntil(() -> window.queriesAdapter.getItemCount() > 0, 10000);

        assertTrue(window.queriesAdapter.getItemCount() > 0);
        for (int i = 0; i < window.queriesAdapter.getItemCount(); i++) {
            String word = (String) window.queriesAdapter.getItem(i);
            // Each suggestion must begin with the typed text, ignoring case; Locale.ROOT keeps the
            // lowercasing independent of the device language.
            assertTrue(word, word.toLowerCase(Locale.ROOT).startsWith("mor"));
        }
    }

    @Test
    public void scrollingTheVideoTabToItsEndLoadsTheNextPage() throws Exception {
        // With pages of 10, the 18 videos that match "a" need two pages.
        MVPresenter.PAGE_SIZE = 10;
        SearchWindow window = open("a");
        RecyclerView list = window.search_mv.youtubeRv;
        // Waits for the adapter and a first page of at least 10 rows; firstPage counts any ad rows
        // as well.
        AppLauncher.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10, 10000);
        int firstPage = list.getAdapter().getItemCount();

        // Scrolling by half of Integer.MAX_VALUE reaches the end of the view whatever its height.
        window.search_mv.scrollTo(0, Integer.MAX_VALUE / 2);
        AppLauncher.runUntil(() -> list.getAdapter().getItemCount() > firstPage, 10000);

        // The catalogue's 18 matching videos: 10 on page one, the other 8 on page two (ad rows
        // the list may add come on top).
        assertTrue(list.getAdapter().getItemCount() >= firstPage + 8);
    }

    @Test
    public void textTypedOrEmptiedWithoutASearchLeavesTheShownQueryInPlace() throws Exception {
        MVPresenter.PAGE_SIZE = 10;
        SearchWindow window = open("a");
        RecyclerView list = window.search_mv.youtubeRv;
        AppLauncher.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10, 10000);
        int firstPage = list.getAdapter().getItemCount();

        // Typed but not submitted (its suggestions arrive), then emptied and the search key pressed.
        window.searchEdt.setText("mor");
        // Waiting for suggestions shows the typed text reached the window before it is cleared.
        AppLauncher.runUntil(() -> window.queriesAdapter.getItemCount() > 0, 10000);
        window.searchEdt.setText("");
        // The search key pressed on an empty box must leave the query "a" in place.
        window.searchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        window.search_mv.scrollTo(0, Integer.MAX_VALUE / 2);
        // Page two of the "a" results still loads and adds its 8 rows.
        AppLauncher.runUntil(() -> list.getAdapter().getItemCount() >= firstPage + 8, 10000);
        assertTrue(list.getAdapter().getItemCount() >= firstPage + 8);
        // The click starts an activity whose data is the YouTube results address for the shown
        // query, and the recorded intent shows that query is still "a".
        window.reverLayout.performClick();
        Intent youtube = shadowOf((Activity) window.getContext()).getNextStartedActivity();
        assertEquals("https://www.youtube.com/results?search_query=a", youtube.getDataString());
    }
}
