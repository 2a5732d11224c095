/*
 * Runs a search screen that a caller opens through launch, optionally with a query string carried
 * as the "search" intent extra. onCreate keeps that query and leaves the rest of the setup to the
 * base class. bindData binds and injects the SearchWindow and its song, video and playlist result
 * panes, builds their adapters and filter chips, and wires the tab, history and suggestion
 * listeners. It registers each pane on the event bus and finally runs the stored query. While
 * results are showing, the back key posts a ShowMenuEvent instead of closing the screen, and the
 * lifecycle hooks record start-up timestamps.
 */
package com.lanvevan.free.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.SelectTag;
import com.lanvevan.free.event.ShowMenuEvent;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.mv.MvPlaylistAdapter;
import com.lanvevan.free.view.search.adapter.FilterAdapter;
import com.lanvevan.free.view.search.adapter.SearchHistoryAdapter;
import com.lanvevan.free.view.search.adapter.SearchHistoryAdapter2;
import com.lanvevan.free.view.search.adapter.SelectTagAdapter;

import java.util.HashMap;
import java.util.Map;

public class SearchViewActivity extends BaseActivity {

    private static final String TAG = SearchViewActivity.class.getSimpleName();

    @BindView(R.id.search_window)
    SearchWindow search_window;
    @BindView(R.id.searchEt)
    EditText searchEdit;

    /**
     * Holds the launch intent's "search" extra; it stays null when the extra is absent, and
     * bindData searches only when it is non-empty.
     */
    private String searchQuery;

    @Override
    protected void onCreate(Bundle bundle) {
        // Records the create timestamp under this class name for Firebase start-up tracing before
        // the base class runs its own setup.
        AppStartTrace.setLauncherActivityOnCreateTime(SearchViewActivity.class.getName());
        // Cleared first, so a null intent or a missing extra leaves no query behind.
        searchQuery = null;

        Intent intent = getIntent();
        if (intent != null ) {
            searchQuery = intent.getStringExtra("search");
        }

        // searchEdit is used right after this call, so the view binding must be in place by the
        // time the base onCreate returns.
        super.onCreate(bundle);

        // Passes the inverse of the focus flag: gaining focus calls updateWindowHeight(false) and
        // losing it calls updateWindowHeight(true).
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                // The height update is skipped entirely when the player has no floating window.
                if (playerPresenter.floatingWindow != null) {
                    updateWindowHeight(!b);
                }
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.search_view;
    }

    //启动
    public static void launch(Context context, String search) {
        Intent intent = new Intent(context, SearchViewActivity.class);
        // Starting an activity from a non-Activity context such as a service or the application
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Null and empty queries add no extra, so launch(ctx, "") opens the screen on its history
        // and tags view without running a search.
        if (StringUtils.isNotEmpty(search)) {
            intent.putExtra("search", search);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        launch(context, null);
    }

    @Override
    protected final String getAdPlacement() {
        // Returned to the base class as the ad placement name for this screen.
        return "search";
    }

    @Override
    public final void initViews() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public final void bindData() {
        SearchWindow search_window = this.search_window;
        String query = this.searchQuery;
        // Each window is bound and then injected before any of its fields are touched; presenter,
        // playerPresenter and dbManager are all read further down.
        ButterKnife.bind(search_window);
        ((MainApplication) search_window.getContext().getApplicationContext()).appComponent.inject(search_window);
        // The screen starts on the tag and history layer, with the result list hidden until a
        // search runs.
        search_window.searchTagLayout.setVisibility(View.VISIBLE);
        search_window.searchListLayout.setVisibility(View.GONE);
        // Clearing all three page tokens makes the next search start from the first page of every
        // result type.
        search_window.presenter.nextPageToken = null;
        search_window.presenter.nextPageTokenVideo = null;
        search_window.presenter.nextPageTokenPlaylist = null;

        // song results
        SearchSongWindow search_song = search_window.search_song;
        ButterKnife.bind(search_song);
        ((MainApplication) search_song.getContext().getApplicationContext()).appComponent.inject(search_song);
        search_song.setSmoothScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(search_song.getContext());
        search_song.songList.setLayoutManager(manager);
        search_song.mvAdapter = new MvListAdapter(search_song.getContext());
        search_song.mvAdapter.setListType("search_song");
        search_song.songList.setHasFixedSize(true);
        search_song.songList.setAdapter(search_song.mvAdapter);
        // Nested scrolling is turned off so the list moves with its enclosing pane, and the pane
        // reports its scroll changes to SongScrollListener.
        search_song.songList.setNestedScrollingEnabled(false);
        search_song.setOnScrollChangeListener(new SongScrollListener(search_song));
        // init is called again before each register in this method, so every registration is
        // preceded by an init.
        EventBusHelper.init();
        EventBusHelper.register(search_song);

        // video results with duration, type and order filters
        SearchVideoWindow search_mv = search_window.search_mv;
        ButterKnife.bind(search_mv);
        ((MainApplication) search_mv.getContext().getApplicationContext()).appComponent.inject(search_mv);
        search_mv.setSmoothScrollingEnabled(true);
        // Builds four duration chips: index 0 is the "no limit" string, and index 2, for example,
        // is "4 min - 20 min".
        search_mv.timeTitles.add(search_mv.getContext().getString(R.string.not_limit));
        search_mv.timeTitles.add("< 4 min");
        search_mv.timeTitles.add("4 min - 20 min");
        search_mv.timeTitles.add(" > 20 min");
        // Builds timeTags one for one from timeTitles, so tag i carries the title of chip i.
        for (String s : search_mv.timeTitles) {
            SelectTag tag = new SelectTag();
            tag.setTitle(s);
            search_mv.timeTags.add(tag);
        }
        // Each content-type tag pairs a display title with the value sent in the request
        // ("preview" or "official").
        SelectTag tag = new SelectTag();
        tag.setTitle(search_mv.getContext().getString(R.string.choice));
        tag.setNetValue("preview");
        search_mv.selectTags.add(tag);
        SelectTag tag1 = new SelectTag();
        tag1.setTitle(search_mv.getContext().getString(R.string.official));
        tag1.setNetValue("official");
        search_mv.selectTags.add(tag1);
        // Three sort orders are offered; index 0, relevance, is preselected below.
        search_mv.orderTitles.add(search_mv.getContext().getString(R.string.relevance));
        search_mv.orderTitles.add(search_mv.getContext().getString(R.string.date));
        search_mv.orderTitles.add(search_mv.getContext().getString(R.string.viewCount));
        LinearLayoutManager manager1 = new LinearLayoutManager(search_mv.getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        search_mv.time_recyler.setLayoutManager(manager1);
        search_mv.timeFilterAdapter = new FilterAdapter(search_mv.getContext(), search_mv.timeTitles,
                R.layout.tag_select_layout);
        search_mv.time_recyler.setHasFixedSize(true);
        search_mv.time_recyler.setAdapter(search_mv.timeFilterAdapter);
        // Map {0: true} marks the first duration chip as selected. The select adapter gets no such
        // map here, so no content-type tag starts out chosen.
        Map<Integer, Boolean> map = new HashMap<>();
        map.put(0, true);
        search_mv.timeFilterAdapter.selectedStates = map;
        search_mv.timeFilterAdapter.setOnItemClickListener(new TimeFilterClickListener(search_mv));
        LinearLayoutManager manager2 = new LinearLayoutManager(search_mv.getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        search_mv.select_recyler.setLayoutManager(manager2);
        search_mv.selectFilterAdapter = new SelectTagAdapter(search_mv.getContext(), search_mv.selectTags,
                R.layout.tag_select_layout);
        search_mv.select_recyler.setHasFixedSize(true);
        search_mv.select_recyler.setAdapter(search_mv.selectFilterAdapter);
        search_mv.selectFilterAdapter.setOnItemClickListener(new SelectFilterClickListener(search_mv));
        LinearLayoutManager manager3 = new LinearLayoutManager(search_mv.getContext());
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        search_mv.order_recyler.setLayoutManager(manager3);
        search_mv.orderFilterAdapter = new FilterAdapter(search_mv.getContext(), search_mv.orderTitles,
                R.layout.tag_select_layout);
        search_mv.order_recyler.setHasFixedSize(true);
        search_mv.order_recyler.setAdapter(search_mv.orderFilterAdapter);
        Map<Integer, Boolean> map1 = new HashMap<>();
        map1.put(0, true);
        search_mv.orderFilterAdapter.selectedStates = map1;
        search_mv.orderFilterAdapter.setOnItemClickListener(new OrderFilterClickListener(search_mv));
        LinearLayoutManager manager4 = new LinearLayoutManager(search_mv.getContext());
        search_mv.youtubeRv.setLayoutManager(manager4);
        search_mv.mvAdapter = new MvListAdapter(search_mv.getContext());
        search_mv.mvAdapter.setListType("search");
        search_mv.youtubeRv.setHasFixedSize(true);
        search_mv.youtubeRv.setAdapter(search_mv.mvAdapter);
        search_mv.youtubeRv.setNestedScrollingEnabled(false);
        search_mv.setOnScrollChangeListener(new VideoScrollListener(search_mv));
        EventBusHelper.init();
        EventBusHelper.register(search_mv);

        // playlist results with order filter
        SearchAlbumWindow search_album = search_window.search_album;
        ButterKnife.bind(search_album);
        ((MainApplication) search_album.getContext().getApplicationContext()).appComponent.inject(search_album);
        search_album.setSmoothScrollingEnabled(true);
        search_album.orderTitles.add(search_album.getContext().getString(R.string.relevance));
        search_album.orderTitles.add(search_album.getContext().getString(R.string.date));
        search_album.orderTitles.add(search_album.getContext().getString(R.string.viewCount));
        LinearLayoutManager manager5 = new LinearLayoutManager(search_album.getContext());
        manager5.setOrientation(LinearLayoutManager.VERTICAL);
        search_album.albumAdapter = new MvPlaylistAdapter(search_album.getContext());
        search_album.albumRv.setLayoutManager(manager5);
        search_album.albumAdapter.listType = "search_all_playlist";
        search_album.albumRv.setHasFixedSize(true);
        search_album.albumRv.setAdapter(search_album.albumAdapter);
        search_album.albumRv.setNestedScrollingEnabled(false);
        search_album.setOnScrollChangeListener(new SearchAlbumWindow.ScrollListener(search_album));
        LinearLayoutManager manager6 = new LinearLayoutManager(search_album.getContext());
        manager6.setOrientation(LinearLayoutManager.HORIZONTAL);
        search_album.order_recyler.setLayoutManager(manager6);
        search_album.orderAdapter = new FilterAdapter(search_album.getContext(), search_album.orderTitles,
                R.layout.tag_select_layout);
        search_album.order_recyler.setHasFixedSize(true);
        search_album.order_recyler.setAdapter(search_album.orderAdapter);
        // The album pane keeps this map in its own field and hands the same object to its adapter,
        // so selection changes made through either one are seen by both.
        search_album.orderSelectedMap = new HashMap<>();
        search_album.orderSelectedMap.put(0, true);
        search_album.orderAdapter.selectedStates = search_album.orderSelectedMap;
        search_album.orderAdapter.setOnItemClickListener(new SearchAlbumWindow.OrderTagClickListener(search_album));
        EventBusHelper.init();
        EventBusHelper.register(search_album);

        // the extended tab set has one more tab in front, so every tab index moves by one
        if (search_window.playerPresenter.isPureMp3Allowed()) {
            search_window.tabLayout.setTabData(search_window.tabTitlesWithMv);
            search_window.songTab++;
            search_window.mvTab++;
            search_window.albumTab++;
        } else {
            search_window.tabLayout.setTabData(search_window.tabTitles);
        }
        // Selects the first tab, which is index 0 whichever tab set was chosen above.
        search_window.selectTab(0);
        search_window.tabLayout.setOnTabSelectListener(new SearchWindow.ResultTabListener(search_window));
        // The window itself handles clicks for these four views.
        search_window.searchLayout.setOnClickListener(search_window);
        search_window.deleteIm.setOnClickListener(search_window);
        search_window.reverLayout.setOnClickListener(search_window);
        search_window.back.setOnClickListener(search_window);
        search_window.historyLayoutManager = new LinearLayoutManager(search_window.getContext());
        search_window.historyRv.setLayoutManager(search_window.historyLayoutManager);
        // The history adapter is built on the window's historyList and gets dbManager, so history
        // rows are backed by the database.
        search_window.historyAdapter = new SearchHistoryAdapter(search_window.getContext(), search_window.historyList,
                R.layout.search_history_list, search_window.dbManager);
        search_window.historyRv.setHasFixedSize(true);
        search_window.historyRv.setAdapter(search_window.historyAdapter);
        search_window.historyAdapter.setOnItemClickListener(new SearchWindow.HistoryClickListener(search_window));
        search_window.inflater = LayoutInflater.from(search_window.getContext());
        search_window.searchEdt.addTextChangedListener(new SearchWindow.QueryTextWatcher(search_window));
        search_window.queriesLayoutManager = new LinearLayoutManager(search_window.getContext());
        search_window.queriesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_window.queries_recycler.setLayoutManager(search_window.queriesLayoutManager);
        search_window.queriesAdapter = new SearchHistoryAdapter2(search_window.getContext(), search_window.queryList,
                R.layout.queries_list_item);
        search_window.queries_recycler.setHasFixedSize(true);
        search_window.queries_recycler.setAdapter(search_window.queriesAdapter);
        search_window.queriesAdapter.setOnItemClickListener(new SearchWindow.SuggestionClickListener(search_window));
        search_window.mFlowLayout.setOnTagClickListener(new SearchWindow.TagClickListener(search_window));
        // Loads history only after the history adapter and its click listener are attached.
        search_window.loadHistory();
        search_window.arrowLayout.setOnClickListener(new SearchWindow.FilterArrowClickListener(search_window));
        EventBusHelper.init();
        EventBusHelper.register(search_window);

        // search right away when launched with a query
        if (StringUtils.isNotEmpty(query)) {
            // Sets keyword before calling search, which receives that same value.
            search_window.keyword = query;
            search_window.search(search_window.keyword);
        }
    }

    @Override
    protected final void updateWindowHeight(boolean b) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With results visible, back does not close the screen; it posts ShowMenuEvent and
            // returns false, reporting the key as not handled.
            if (search_window.searchListLayout.getVisibility() == View.VISIBLE) {
                EventBusHelper.init();
                EventBusHelper.post(new ShowMenuEvent());
                return false;
            }

            // Otherwise back finishes the activity and consumes the key.
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed, so it never reaches the base handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Records the resume timestamp for start-up tracing before the base class resumes.
        AppStartTrace.setLauncherActivityOnResumeTime(SearchViewActivity.class.getName());

        super.onResume();
    }

    @Override
    protected void onStart() {
        // Records the start timestamp for start-up tracing before the base class starts.
        AppStartTrace.setLauncherActivityOnStartTime(SearchViewActivity.class.getName());

        super.onStart();
    }

}
