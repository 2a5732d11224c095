/*
 * Runs the search screen: a keyword box, saved history, a dropdown of typed-query suggestions, a
 * cloud of hot-keyword tags, and song, MV and playlist result panels. The view registers on the
 * event bus while attached, so presenter callbacks, paging requests and reset signals all reach it
 * as @Subscribe events. Typing queues delayed handler messages that fetch suggestions. Submitting
 * a keyword from the keyboard, a history row, a suggestion or a tag goes through performSearch.
 * That method resets the presenter's paging state, starts search2 and then, on timers, hides the
 * keyboard, switches to the MV tab and collapses the dropdown and filters. The shared state is
 * keyword, searchPending, filterShown and the presenter's paging fields.
 */
package com.lanvevan.free.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.storage.cache.DataCache;
import com.lanvevan.free.event.ProgressEvent;
import com.lanvevan.free.event.SearchResultEvent;
import com.lanvevan.free.event.StateEvent;
import com.lanvevan.free.event.PositionEvent;
import com.lanvevan.free.event.VideoSearchEvent;
import com.lanvevan.free.event.OffsetEvent;
import com.lanvevan.free.event.ShowMenuEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.event.search.SearchSuggestEvent;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.model.SearchList;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.SearchSuggestCallback;
import com.lanvevan.free.presenter.SongSearchCallback;
import com.lanvevan.free.presenter.VideoSearchCallback;
import com.lanvevan.free.presenter.SearchKeywordCallback;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.NetworkUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.view.search.adapter.SearchHistoryAdapter;
import com.lanvevan.free.view.search.adapter.SearchHistoryAdapter2;
import com.lanvevan.free.view.widget.FlowLayout;
import com.lanvevan.free.view.widget.PagerScrollView;
import com.lanvevan.free.view.widget.TagAdapter;
import com.lanvevan.free.view.widget.TagFlowLayout;
import com.lanvevan.free.view.widget.tab.OnTabSelectListener;
import com.lanvevan.free.view.widget.tab.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Implements SkinCompatSupportable so that a skin change reaches applySkin, which reapplies the
 * background attributes loaded in the constructor.
 */
public class SearchWindow extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    private static final String TAG = SearchWindow.class.getSimpleName();

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.searchEt)
    EditText searchEdt;
    @BindView(R.id.deleteIm)
    ImageView deleteIm;
    @BindView(R.id.searchListLayout)
    View searchListLayout;
    @BindView(R.id.searchTagLayout)
    PagerScrollView searchTagLayout;
    @BindView(R.id.searchTv)
    TextView searchTv;
    @BindView(R.id.reverLayout)
    RelativeLayout reverLayout;
    @BindView(R.id.revernationTv)
    TextView revernationTv;
    @BindView(R.id.queries_recycler)
    RecyclerView queries_recycler;
    /**
     * Replaced wholesale by the database list each time loadHistory runs.
     */
    List<SearchList> historyList = new ArrayList<>();
    @BindView(R.id.search_album_window)
    SearchAlbumWindow search_album;
    @BindView(R.id.search_video_window)
    SearchVideoWindow search_mv;
    @BindView(R.id.search_song_window)
    SearchSongWindow search_song;
    @BindView(R.id.search_window)
    SearchWindow search_window;
    /**
     * Set by the text watcher and consumed by the handler. search() clears it so that a suggestion
     * lookup queued by its own setText call does nothing.
     */
    boolean searchPending = false;
    /**
     * Last submitted keyword. Paging requests, playlist refreshes and the external search link
     * read this rather than the live text, which can differ.
     */
    String keyword;
    @BindView(R.id.historyRv)
    RecyclerView historyRv;
    SearchHistoryAdapter historyAdapter;
    SearchHistoryAdapter2 queriesAdapter;
    List<String> queryList = new ArrayList<>();
    MvPlayerPresenter playerPresenter;

    /**
     * Keyword of the most recent MvMultiEvent, overwritten on every result event.
     */
    private String lastEventKey;

    DBManager dbManager;
    MVPresenter presenter;
    AdPresenter adPresenter;
    /**
     * Hot keywords from the last successful SearchResultEvent. TagClickListener indexes it by tag
     * position, which lines up because the tag adapter is built from this same list.
     */
    List<SearchList> searchList;
    LayoutInflater inflater;

    /**
     * Field initializers run after the superclass constructor, so getResources() is already usable
     * here.
     */
    String[] tabTitles = {
            getResources().getString(R.string.music),
            getResources().getString(R.string.play_list)
    };
    String[] tabTitlesWithMv = {
            getResources().getString(R.string.music),
            "MV",
            getResources().getString(R.string.play_list)
    };
    /**
     * With songTab at -1, tab position 0 is the MV panel and 1 the playlist panel. For example,
     * selectTab(0) matches mvTab and shows search_mv.
     */
    int songTab = -1;
    int mvTab = 0;
    int albumTab = 1;


    @BindView(R.id.arrowIm)
    ImageView arrowIm;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    LinearLayoutManager queriesLayoutManager;
    LinearLayoutManager historyLayoutManager;
    @BindView(R.id.arrow_layout)
    LinearLayout arrowLayout;
    @BindView(R.id.play_list_order_filter)
    LinearLayout play_list_order_filter;
    @BindView(R.id.video_filter)
    LinearLayout video_filter;
    /**
     * True means the arrow points down and the next arrow click will reveal the filter bars.
     */
    boolean filterShown;

    public SearchWindow(Context context) {
        this(context, null);
    }

    public SearchWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * skinHelper is declared further down but, as an instance initializer, it is already built
     * once super() returns, so it is non-null here.
     */
    public SearchWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering before posting the cached keywords lets this view receive its own
        // SearchResultEvent through onSuggestionsEvent.
        super.onAttachedToWindow();
        EventBusHelper.getInstance().register(this);
        loadHistory();

        if (presenter != null) {
            MVPresenter pre = presenter;
            // Show cached keywords first, then request fresh ones
            try {
                // A missing or unparsable cache entry is caught and ignored. The network request
                // below is still enqueued, so SearchKeywordCallback can refresh the tags either
                // way.
                pre.searchKeywordsCacheKey = "loadSearch";
                pre.cache = new DataCache(pre.context);
                List<SearchList> list = JSON.parseArray(pre.cache.getString(pre.searchKeywordsCacheKey), SearchList.class);
                if (list != null && list.size() > 0) {
                    EventBusHelper.getInstance().post(SearchResultEvent.create(true, list));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pre.apiRetrofit.create(MVRequestInterface.class)
                    .getSearchKeywords(AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new SearchKeywordCallback(pre));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the register in onAttachedToWindow, so a detached view gets no further bus
        // events.
        EventBusHelper.getInstance().unregister(this);
    }


    @Subscribe
    public void onScrollEvent(OffsetEvent event) {
        // The scroll offset is compared with both panel heights converted to dp. When the offset
        // is below both and neither the filter bar nor the MV panel is visible, the arrow points
        // down and filterShown becomes true. When the offset is below both and either is visible,
        // the arrow points up and filterShown becomes false. Any larger offset always resets the
        // arrow to down.
        int offset = event.offset;
        if (offset < DisplayUtils.pxToDp(search_mv.getHeight()) && offset < DisplayUtils.pxToDp(play_list_order_filter.getHeight())) {
            if (play_list_order_filter.getVisibility() !=View.VISIBLE&&search_mv.getVisibility() !=View.VISIBLE) {
                filterShown = true;
                arrowIm.setImageResource(R.mipmap.icon_arrow_down);
            }
            else {
                filterShown = false;
                arrowIm.setImageResource(R.mipmap.icon_arrow_up);
            }
        } else {
            filterShown = true;
            arrowIm.setImageResource(R.mipmap.icon_arrow_down);
        }
    }

    /**
     * Moves the tab indicator, then shows exactly one result panel. The filter arrow is visible
     * only for MV and playlists. A position that matches no tab index moves the indicator but
     * leaves the panels as they were.
     */
    void selectTab(int position) {
        tabLayout.setCurrentTab(position);
        if (position == songTab) {
            Analytics.logPage("search_list");
            search_song.setVisibility(VISIBLE);
            search_mv.setVisibility(GONE);
            search_album.setVisibility(GONE);
            arrowIm.setVisibility(GONE);

        } else if (position == mvTab) {
            Analytics.logPage("search_list");
            search_song.setVisibility(GONE);
            search_mv.setVisibility(VISIBLE);
            search_album.setVisibility(GONE);
            arrowIm.setVisibility(VISIBLE);

        } else if (position == albumTab) {
            Analytics.logPage("search_album_list");
            search_song.setVisibility(GONE);
            search_mv.setVisibility(GONE);
            search_album.setVisibility(VISIBLE);
            arrowIm.setVisibility(VISIBLE);
        }
    }

    /**
     * Scrolls all three panels, including hidden ones, so a newly shown panel starts at its top.
     */
    final void resetScroll() {
        search_song.scrollTo(0, 0);
        search_mv.scrollTo(0, 0);
        search_album.scrollTo(0, 0);
    }
    /**
     * Changes only views, not filterShown. Callers that need the flag in step must set it
     * themselves.
     */
    void hideFilter(){
        play_list_order_filter.setVisibility(GONE);
        video_filter.setVisibility(GONE);
        DisplayUtils.playAnimation(play_list_order_filter, R.anim.top_out);
        DisplayUtils.playAnimation(video_filter, R.anim.top_out);
        arrowIm.setImageResource(R.mipmap.icon_arrow_down);
    }
    /**
     * Entry point for history, suggestion and tag clicks. setText fires the text watcher, which
     * sets searchPending and queues a suggestion message. Clearing searchPending afterwards makes
     * that message a no-op, so the order of these two steps matters.
     */
    void search(String query) {
        searchEdt.setText(query);
        searchPending = false;
        searchEdt.setVisibility(VISIBLE);
        deleteIm.setVisibility(VISIBLE);
        searchListLayout.setVisibility(VISIBLE);
        searchTv.setVisibility(GONE);
        searchTagLayout.setVisibility(GONE);
        performSearch(query);
    }

    /**
     * An empty query only schedules the dropdown collapse and dialog dismissal. A non-empty query
     * starts a new search. For a non-empty query at t=0, the keyboard hides at 500 ms, the MV tab
     * is selected at 1000 ms, the filters hide at 1500 ms, and the suggestion list fades at about
     * 2500 ms because scrollQueriesToTop adds its own 1000 ms delay.
     */
    private void performSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollQueriesToTop();
                    DialogUtils.dismiss();
                }
            }, 1500);

        } else {

            // Label for the external search row: a resource string followed by the query in curly
            // quotes.
            String revernation = getResources().getString(R.string.search_in_youtube) + "“" + query + "”";
            revernationTv.setText(revernation);
            AnalyticsLogger.logEvent("search");
            DialogUtils.show(getContext(), "");
            // Reset paging state for the new query
            presenter.songSearchPage = 0;
            presenter.videoSearchPage = 0;
            presenter.playlistSearchPage = 0;
            presenter.songSearchPage = 0;
            presenter.videoSearchPage = 0;
            presenter.playlistSearchPage = 0;
            presenter.nextPageTokenVideo = "";
            presenter.nextPageTokenPlaylist = "";
            // search2 receives the player's pure and online MP3 flags, so playerPresenter must
            // also be set.
            presenter.search2(query, MVPresenter.PAGE_SIZE, playerPresenter.isPureMp3Allowed(), playerPresenter.isOnlineMp3Allowed());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollQueriesToTop();
                    hideFilter();
                }
            }, 1500);
        }
        //hide keyboard
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
                }
            }
        }, 500);
        // Runs for empty queries too. Position 0 is mvTab, so every search lands on the MV panel.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(0);
                resetScroll();
            }
        }, 1000);

    }

    /**
     * Does nothing until dbManager is set. Once it is, historyAdapter must also be set, because
     * its items are replaced with the stored list.
     */
    final void loadHistory() {
        if (dbManager != null && dbManager.getsubSearchList() != null) {
            historyAdapter.clearItems();
            historyList = dbManager.getsubSearchList();
            historyAdapter.addItems(historyList);
        }
    }

    // 加载tagLayout搜索关键词
    @Subscribe
    public void onSuggestionsEvent(SearchResultEvent event) {
        DialogUtils.dismiss();
        scrollQueriesToTop();
        // Failed or empty results leave the previous tags in place; only a non-empty list replaces
        // the adapter.
        if (event.success && event.searchLists != null && !event.searchLists.isEmpty()) {
            searchList = event.searchLists;
            mFlowLayout.setAdapter(new TagAdapter<SearchList>(searchList) {
                @Override
                public View getView(FlowLayout parent, int position, final SearchList searchList) {
                    // inflater must be assigned before tags arrive. Each tag is a separate
                    // TextView inflated without attaching, since the flow layout adds it.
                    TextView textView = (TextView) inflater.inflate(R.layout.tag_layout, mFlowLayout, false);
                    textView.setText(searchList.getKeyword());
                    return textView;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (queries_recycler.getVisibility() == VISIBLE && !DisplayUtils.isPointInView(ev.getRawX(), ev.getRawY(), queries_recycler)) {
                DisplayUtils.fadeOut(queries_recycler);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // The back case casts the context, so this view must sit in an Activity context.
        switch (v.getId()) {
            case R.id.back:
                ((Activity) getContext()).finish();
                break;
            case R.id.reverLayout: {
                // Opens an external search results page via ACTION_VIEW with the URL-encoded last
                // submitted keyword, not the current box text.
                String url = "https://www.youtube.com/results?search_query=";
                String keyword = this.keyword;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url + Uri.encode(keyword));
                intent.setData(uri);
                getContext().startActivity(intent);
                Analytics.logYoutubeSearch();
            }
            break;
            case R.id.deleteIm:
                // Clearing the text triggers afterTextChanged with empty input, which also
                // collapses the suggestions. The tag cloud is shown in place of the results.
                searchEdt.setText("");
                deleteIm.setVisibility(GONE);
                searchListLayout.setVisibility(GONE);
                queries_recycler.scrollToPosition(0);
                DisplayUtils.fadeOut(queries_recycler);
                searchTagLayout.setVisibility(VISIBLE);
                break;
            // Tapping the search bar re-expands the results area without starting a new search.
            case R.id.searchLayout:
                deleteIm.setVisibility(VISIBLE);
                searchListLayout.setVisibility(VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Waits 1000 ms before scrolling and fading, so a list that has just been filled stays visible
     * briefly.
     */
    final void scrollQueriesToTop() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                queries_recycler.scrollToPosition(0);
                DisplayUtils.fadeOut(queries_recycler);
            }
        }, 1000);
    }

    @OnEditorAction
    public boolean onEditAction(EditText v, int actionId, KeyEvent event) {
        String keyword = v.getText().toString().trim();
        SearchList list;

        if (!TextUtils.isEmpty(keyword) && actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.keyword = keyword;
            DialogUtils.show(getContext(), "");
            searchTagLayout.setVisibility(GONE);
            searchListLayout.setVisibility(VISIBLE);
            list = new SearchList();
            list.setKeyword(keyword);
            dbManager.addSearchList(list);
            loadHistory();
            performSearch(keyword);
            Analytics.logSearch();

            return true;
        }
        return false;
    }

    // Debounced lookup of query suggestions while typing
    final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (searchPending) {
                searchPending = false;
                String keyword = searchEdt.getText().toString();
                if (keyword.length() == 0) {
                    return;
                }

                if (TextUtils.isEmpty(keyword)) {
                    searchPending = false;
                    return;
                }
                // The text is trimmed before the request and sent through dataRetrofit, not
                // apiRetrofit.
                keyword = searchEdt.getText().toString().trim();
                MVPresenter pre = presenter;
                pre.dataRetrofit.create(MVRequestInterface.class).suggestQueries(keyword).enqueue(new SearchSuggestCallback(pre));
            }
        }
    };

    @Subscribe
    public void onSearchResultEvent(MvMultiEvent searchResult) {
        Analytics.logSearchResult("mv");
        DialogUtils.dismiss();
        scrollQueriesToTop();
        searchEdt.clearFocus();
        int position = searchResult.position;
        final String key = searchResult.keyword;
        if (lastEventKey != null) {
            lastEventKey.equals(key);
        }
        lastEventKey = key;

        if (position == 1) {
            showSearchError(false);
        } else if (position == 2) {
            showSearchError(true);
        }
    }

    @Subscribe
    public void onResetEvent(ShowMenuEvent event) {
        deleteIm.setVisibility(GONE);
        searchListLayout.setVisibility(GONE);
        searchTagLayout.setVisibility(VISIBLE);
    }

    /**
     * Picks between the two error strings and shows the chosen one as a toast.
     */
    private void showSearchError(final boolean isNetworkError) {
        int resId = isNetworkError ? R.string.mv_search_network_error :
                R.string.mv_search_data_error;
        ToastUtils.show(getResources().getString(resId), getContext());
    }

    /**
     * Built during instance initialization, before the constructor body calls loadFromAttributes
     * on it.
     */
    private final SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);
    @Subscribe
    public void onSuggestEvent(SearchSuggestEvent event) {
        final List<String> words = event.suggestions;
        queryList.clear();
        queriesAdapter.clearItems();
        if (words != null && words.size() > 0) {
            String data = words.get(0);
            String substring = data.substring(1, data.length() - 1);
            // Empty suggestion list
            if (TextUtils.isEmpty(substring)) {
                scrollQueriesToTop();
            } else {
                String[] array = substring.split(",");
                for (int i = 0; i < array.length; i++) {
                    queryList.add(array[i].trim());
                }
                if (queryList.size() > 0) {
                    queriesAdapter.addItems(queryList);
                    DisplayUtils.fadeIn(queries_recycler);

                } else {
                    scrollQueriesToTop();
                }

            }

        } else {
            scrollQueriesToTop();

        }

    }

    @Subscribe
    public void onSearchSongEvent(StateEvent event) {
        switch (event.state) {
            case 0: {
                keyword = searchEdt.getText().toString();
                performSearch(keyword);
            }
            break;
            case 1: {
                MVPresenter pre = presenter;
                String keyword = this.keyword;
                int pageSize = MVPresenter.PAGE_SIZE;
                boolean onlineMp3Allowed = playerPresenter.isOnlineMp3Allowed();
                if (!NetworkUtils.isNetworkAvailable(pre.context)) {
                    EventBusHelper.getInstance().post(MvMultiEvent.createForState(null, 2, 1, keyword));
                    break;
                }
                pre.apiRetrofit.create(MVRequestInterface.class)
                        .searchSongs(keyword, pageSize, pre.songSearchPage, pre.nextPageTokenVideo, pre.durationFilter,
                                pre.tagFilter, pre.orderFilter, onlineMp3Allowed ? 1 : 0,
                                AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                        .enqueue(new SongSearchCallback(pre, keyword, onlineMp3Allowed));
            }
            break;
            default:
                break;
        }
    }

    @Subscribe
    public void onSearchVideoRequest(VideoSearchEvent event) {
        switch (event.position) {
            case 0: {
                keyword = searchEdt.getText().toString();
                performSearch(keyword);
            }
            break;
            case 1: {
                MVPresenter pre = presenter;
                String keyword = this.keyword;
                int pageSize = MVPresenter.PAGE_SIZE;
                boolean pureMp3Allowed = playerPresenter.isPureMp3Allowed();
                if (!NetworkUtils.isNetworkAvailable(pre.context)) {
                    EventBusHelper.getInstance().post(MvMultiEvent.createForState(null, 2, 2, keyword));
                    break;
                }
                pre.apiRetrofit.create(MVRequestInterface.class)
                        .searchVideos(keyword, pageSize, pre.videoSearchPage, pre.nextPageTokenVideo, pre.durationFilter,
                                pre.tagFilter, pre.orderFilter,
                                AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                        .enqueue(new VideoSearchCallback(pre, pureMp3Allowed, keyword));
            }
            break;
            default:
                break;
        }
    }

    @Subscribe
    public void onRefreshEvent(ProgressEvent event) {
        switch (event.progress) {
            case 1: {
                presenter.searchPlaylists2(keyword, MVPresenter.PAGE_SIZE);

            }
            break;
            default:
                break;
        }
    }
    @Override
    public final void applySkin() {
        SkinCompatBackgroundHelper helper = skinHelper;
        if (helper != null) {
            helper.applySkin();
        }
    }

    /**
     * Maps tab selection to selectTab through an explicit reference to the window.
     */
    static final class ResultTabListener implements OnTabSelectListener {
        final SearchWindow window;

        ResultTabListener(SearchWindow searchWindow) {
            window = searchWindow;
        }

        @Override
        public final void onTabSelect(int position) {
            window.selectTab(position);
        }

        /**
         * Reselecting a tab scrolls its panel back to the top without changing which panel is
         * visible.
         */
        @Override
        public final void onTabReselect(int position) {
            if (position == window.songTab) {
                Analytics.logPage("search_list");
                window.search_song.scrollTo(0, 0);
            } else if (position == window.mvTab) {
                Analytics.logPage("search_list");
                window.search_mv.scrollTo(0, 0);
            } else if (position == window.albumTab) {
                Analytics.logPage("search_album_list");
                window.search_album.scrollTo(0, 0);
            }
        }
    }

    /**
     * Starts a search from a history row. Positions past the last item are ignored.
     */
    static final class HistoryClickListener implements ItemClickListener {
        final SearchWindow window;

        HistoryClickListener(SearchWindow searchWindow) {
            window = searchWindow;
        }

        @Override
        public final void onItemClick(int position) {
            if (position <= window.historyAdapter.getItemCount() - 1) {
                window.keyword = ((SearchList) window.historyAdapter.getItem(position)).getKeyword();
                Analytics.logSearch();
                window.search(window.keyword);
            }
        }
    }

    static final class QueryTextWatcher implements TextWatcher {
        final SearchWindow window;

        QueryTextWatcher(SearchWindow searchWindow) {
            window = searchWindow;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Every non-empty change sets searchPending and queues another message 300 ms out. Empty
         * text clears the flag, so any message already queued returns without a request.
         */
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            window.searchPending = false;
            if (s.length() != 0) {
                window.searchPending = true;
                window.handler.sendEmptyMessageDelayed(1, 300);
            }
        }

        /**
         * Shows the delete icon for non-empty text. Empty text collapses the suggestions but
         * leaves the icon as it is.
         */
        @Override
        public final void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                window.deleteIm.setVisibility(View.VISIBLE);
            } else {
                window.scrollQueriesToTop();
            }

        }
    }

    /**
     * Starts a search from a suggestion row. The keyword is saved to the database, but the history
     * list is not reloaded here.
     */
    static final class SuggestionClickListener implements ItemClickListener {
        final SearchWindow window;

        SuggestionClickListener(SearchWindow searchWindow) {
            window = searchWindow;
        }

        @Override
        public final void onItemClick(int position) {
            if (position >= 0 && position <= window.queriesAdapter.getItemCount() - 1) {
                window.keyword = (String) window.queriesAdapter.getItem(position);
                SearchList list = new SearchList();
                list.setKeyword(window.keyword);
                window.dbManager.addSearchList(list);
                window.search(window.keyword);
                Analytics.logSearch();
            }
        }
    }

    /**
     * Starts a search from a hot-keyword tag. It saves the tag's SearchList to history, reloads
     * the list and searches, and returns true to mark the click as handled.
     */
    static final class TagClickListener implements TagFlowLayout.OnTagClickListener {
        final SearchWindow window;

        TagClickListener(SearchWindow searchWindow) {
            window = searchWindow;
        }

        @Override
        public final boolean onTagClick(int position) {
            SearchList list = window.searchList.get(position);
            if (list != null) {
                window.dbManager.addSearchList(list);
                window.loadHistory();
                window.keyword = list.getKeyword();
                window.search(window.keyword);
                Analytics.logSearch();
            }
            return true;
        }
    }

    /**
     * Toggles the filter bars. When revealing them, the panels are first scrolled to the top, the
     * bars slide in, the arrow points up and filterShown becomes false. Otherwise the flag is set
     * back to true and hideFilter slides the bars out.
     */
    static final class FilterArrowClickListener implements View.OnClickListener {
        final SearchWindow window;

        FilterArrowClickListener(SearchWindow searchWindow) {
            window = searchWindow;
        }

        @Override
        public final void onClick(View v) {
            if(window.filterShown){
                window.resetScroll();
                window.play_list_order_filter.setVisibility(View.VISIBLE);
                window.video_filter.setVisibility(View.VISIBLE);
                DisplayUtils.playAnimation(window.play_list_order_filter, R.anim.top_in);
                DisplayUtils.playAnimation(window.video_filter, R.anim.top_in);

                window.arrowIm.setImageResource(R.mipmap.icon_arrow_up);
                window.filterShown=false;
            }else {
                window.filterShown = true;
                window.hideFilter();
            }
        }
    }
}
