/*
 * Activity that fills MvAllWindow with a grid of playlists or singers for the category in its
 * intent, then requests the first page. initViews binds and injects the window, then sets its
 * category, grid adapter, scroll paging and retry. Singer categories also get filter chips. All of
 * this is set before the first request, so the answer finds it in place. A missing category falls
 * back to "mv_all".
 */
package com.lanvevan.free.view.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.view.mv.MvAllWindow;
import com.lanvevan.free.view.mv.MvPlaylistAdapter;
import com.lanvevan.free.view.search.adapter.FilterAdapter;

import java.util.Arrays;

/**
 * Hosts MvAllWindow for one category: "mv_all" (all MV playlists), "mv_hot" (hot playlists) or
 * the singer categories ("DISCOVERWINDOW_SINGER_ALL", "singer"), which also get the nationality
 * and type filters. Pages load as the window scrolls.
 */
public class MvActvity extends BaseActivity {

    MvAllWindow window;

    /**
     * Starts the screen with category as the "category" extra; null is allowed and read as
     * "mv_all".
     */
    public static void start(Context context, String category) {
        Intent intent = new Intent(context, MvActvity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mv_all;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        String category = getIntent().getStringExtra("category");
        if (category == null) {
            category = "mv_all";
        }
        // Either singer key selects the singer setup: a 3-column grid, the artists title, the
        // filters and requestSinger2. Any other value gets 2 columns and the playlists title.
        boolean singers = "DISCOVERWINDOW_SINGER_ALL".equals(category) || "singer".equals(category);
        findViewById(R.id.mv_all_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.mv_all_title)).setText(singers ? R.string.main_section_artists : R.string.main_section_playlists);

        window = (MvAllWindow) findViewById(R.id.mv_all_window);
        // ButterKnife must bind the window before the lines below read videoRecycler, video_filter
        // and the other bound fields, and injection must set presenter before the first request.
        ButterKnife.bind(window);
        getAppComponent().inject(window);
        window.category = category;
        window.videoAdapter = new MvPlaylistAdapter(this);
        window.videoAdapter.listType = category;
        window.videoRecycler.setLayoutManager(new GridLayoutManager(this, singers ? 3 : 2));
        window.videoRecycler.setNestedScrollingEnabled(false);
        window.videoRecycler.setAdapter(window.videoAdapter);
        if (singers) {
            window.video_filter.setVisibility(View.VISIBLE);
            // The filter labels come from two string arrays and are appended to the window's
            // lists, which the two FilterAdapters then display.
            window.nationalities.addAll(Arrays.asList(getResources().getStringArray(R.array.main_singer_nationalities)));
            window.types.addAll(Arrays.asList(getResources().getStringArray(R.array.main_singer_types)));
            window.nationalityAdapter = new FilterAdapter(this, window.nationalities, R.layout.tag_select_layout);
            window.typeAdapter = new FilterAdapter(this, window.types, R.layout.tag_select_layout);
            // Position 0 of each filter starts selected.
            window.nationalityAdapter.selectedStates.put(0, true);
            window.typeAdapter.selectedStates.put(0, true);
            window.nationalityAdapter.setOnItemClickListener(new MvAllWindow.NationalityClickListener(window));
            window.typeAdapter.setOnItemClickListener(new MvAllWindow.TypeClickListener(window));
            window.nationality_recyler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            window.type_recyler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            window.nationality_recyler.setAdapter(window.nationalityAdapter);
            window.type_recyler.setAdapter(window.typeAdapter);
        }
        // Both listeners receive the category, so later pages and retries request the same list as
        // the first page.
        window.setOnScrollChangeListener(new MvAllWindow.LoadMoreScrollListener(window, category));
        window.mEmptyLayout.setOnRetryClickListener(new MvAllWindow.RetryClickListener(window, category));

        // The first page; MvAllWindow closes the loading dialog on the answer.
        DialogUtils.showLoading(this, "");
        // The first request is page 0. Singers use the "singer_all" key whichever singer category
        // started the screen. Any category that is neither mv_hot nor a singer key, mv_all
        // included, loads playlists.
        if (singers) {
            window.presenter.requestSinger2(0, "singer_all");
        } else if ("mv_hot".equals(category)) {
            window.presenter.requestHotMv(0, "mv_hot_all", false);
        } else {
            window.presenter.requestPlaylists(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this activity as its listener here; other ids are ignored.
        if (v.getId() == R.id.mv_all_back) {
            finish();
        }
    }
}
