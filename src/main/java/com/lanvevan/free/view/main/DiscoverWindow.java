/*
 * Shows the Discover tab: latest releases, hot singers, general playlists, recommendations and
 * chart headers, each with a button that opens a fuller list or the player. On first attach it
 * binds its views, injects its presenters, builds the grid and horizontal lists, and asks
 * MVPresenter to load discovery data. Results arrive on the Otto bus as DiscoveryEvent and are
 * drawn by bindDiscovery, which defers its work while the window is hidden. CountEvent shows or
 * hides the window and replays any deferred bind, and SearchKeywordEvent rebuilds chosen sections.
 * The received entity and per-section lists are kept in fields, so a non-forced bind fills only
 * the sections that are still empty.
 */
package com.lanvevan.free.view.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Priority;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.ChartsActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.entity.Charts;
import com.lanvevan.free.entity.mv.DiscoveryEntity;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.Latest;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.CountEvent;
import com.lanvevan.free.event.DiscoveryEvent;
import com.lanvevan.free.event.SearchKeywordEvent;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.DateUtils;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.discover.MvPlaylistAdapter;
import com.lanvevan.free.view.discover.MvNewPlaylistActivity;
import com.lanvevan.free.view.search.SearchViewActivity;
import com.lanvevan.free.view.search.adapter.SearchAdapter;
import com.lanvevan.free.view.widget.VerticalSwipeRefreshLayout;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Every bus subscriber returns early until onAttachedToWindow has set attached, bound the views
 * and injected the presenters, so no event can touch a null view or presenter.
 */
public class DiscoverWindow extends LinearLayout {
    private static final String TAG = DiscoverWindow.class.getSimpleName();

    /**
     * Injected through the application component in onAttachedToWindow, so this is null before the
     * first attach.
     */
    @Inject
    MVPresenter mvPresenter;
    /**
     * Takes a playlist and a start index, then opens the player over the host; callers cast
     * getContext() to Activity, so the window must be inflated with an Activity context.
     */
    @Inject
    MvPlayerPresenter playerLauncher;
    /**
     * Supplies the two flags that decide whether refreshMainContent and refreshPlaylistContent
     * rebuild their adapters.
     */
    @Inject
    RemoteConfigManager remoteConfig;

    /**
     * All bound views are set by ButterKnife.bind in onAttachedToWindow and stay null until then.
     */
    @BindView(R.id.latest_recycler)
    RecyclerView latestRecycler;
    @BindView(R.id.charts_recycler)
    RecyclerView chartsRecycler;
    @BindView(R.id.singer_recycler)
    RecyclerView singerRecycler;
    @BindView(R.id.playlist_recycler)
    RecyclerView playlistRecycler;

    @BindView(R.id.latestIm)
    ImageView latestIm;
    @BindView(R.id.latest_more)
    TextView latestMore;

    @BindView(R.id.chartsIm)
    ImageView chartsIm;
    @BindView(R.id.charts_more)
    TextView chartsMore;
    /**
     * The three update-time labels get their text and colour once, on first attach, from the
     * current day-of-week value.
     */
    @BindView(R.id.mentUpdateTime)
    TextView mentUpdateTime;
    @BindView(R.id.oriconUpdateTime)
    TextView oriconUpdateTime;
    @BindView(R.id.billUpdateTime)
    TextView billUpdateTime;

    @BindView(R.id.playlistsIm)
    ImageView playlistsIm;
    @BindView(R.id.playlist_more)
    TextView playlistMore;

    @BindView(R.id.artistsIm)
    ImageView artistsIm;
    @BindView(R.id.singer_more)
    TextView singerMore;

    @BindView(R.id.recomend_more)
    TextView recomend_more;

    /**
     * Horizontal list holding all recommendations except the last two, which are drawn in the
     * fixed cards below.
     */
    @BindView(R.id.recomend_recycler)
    RecyclerView recomend_recycler;
    @BindView(R.id.recommend_title_1)
    TextView recommendTitle1;
    @BindView(R.id.recommend_title_2)
    TextView recommendTitle2;
    @BindView(R.id.recommend_title_3)
    TextView recommendTitle3;

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.refresh_layout)
    VerticalSwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.recommendIm1)
    ImageView recommendIm1;
    /**
     * Cards 2 and 3 show the last two recommendations; bindDiscovery hides them with GONE when
     * there are two or fewer.
     */
    @BindView(R.id.recommendIm2)
    ImageView recommendIm2;
    @BindView(R.id.recommendIm3)
    ImageView recommendIm3;

    /**
     * Converted recommendations; its first size-2 entries match the horizontal adapter position
     * for position, and the last two belong to cards 2 and 3.
     */
    List<MVEntity> recommendList;
    MvPlaylistAdapter latestAdapter;
    private MvPlaylistAdapter chartsAdapter;
    private MvPlaylistAdapter recommendAdapter;
    private com.lanvevan.free.view.mv.MvPlaylistAdapter singerAdapter;
    private com.lanvevan.free.view.mv.MvPlaylistAdapter playlistAdapter;

    /**
     * Last entity received with state 0 or 5; it is stored even while hidden so onVisibilityEvent
     * can bind it later.
     */
    private DiscoveryEntity discoveryEntity;
    private Latest latest;
    private Charts charts;
    private List<FMItem> oriconList;
    /**
     * billboardList comes from the charts, and the other three come from the latest section in
     * bindDiscovery.
     */
    private List<FMItem> billboardList, europeList, japanList, koreaList;

    /**
     * Concatenation of the Japan, Europe and Korea latest lists, in that order; a non-empty list
     * marks the latest section as already bound.
     */
    List<FMItem> latestList = new ArrayList<>();
    /**
     * bindDiscovery replaces this reference with the entity's own list, so after a bind it is that
     * list and not this starting one.
     */
    private List<MvPlaylistEntity> genericPlaylist = new ArrayList<>();
    private List<MvPlaylistEntity> hotSingerPlaylists = new ArrayList<>();

    private GridLayoutManager latestLayoutManager;
    private GridLayoutManager chartsLayoutManager;
    private GridLayoutManager singerLayoutManager;
    private GridLayoutManager playlistLayoutManager;
    List<Object> objectList = new ArrayList<>();
    /**
     * Set on the first attach and never reset, so views are bound and adapters built only once
     * even if the window is attached again.
     */
    private boolean attached = false;
    private boolean autoRefresh = true;
    // The forceBind of a bind skipped while hidden, or null; onVisibilityEvent runs it on show.
    private Boolean pendingBind;

    public DiscoverWindow(Context context) {
        super(context);
    }

    public DiscoverWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each case logs an analytics event and then opens a screen, and only when the data it needs
     * is present; chart buttons do nothing until charts has been received.
     */
    @OnClick({R.id.latestIm, R.id.chartsIm, R.id.artistsIm, R.id.playlistsIm, R.id.recommend_ripper_1, R.id.recommend_ripper_2, R.id.recommend_ripper_3,
            R.id.orion_ripper, R.id.ment_ripper, R.id.bill_ripper, R.id.recomend_more, R.id.search_layout,
            R.id.latest_more, R.id.charts_more, R.id.singer_more, R.id.playlist_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //歌单
            case R.id.orion_ripper:
                // Chart entries pass the raw FMItem list of one chart with a source tag and a
                // chart label to the playlist screen.
                if (charts != null) {
                    List<FMItem> origin = charts.getOricon();
                    if (origin != null && !origin.isEmpty()) {
                        Analytics.logEvent("ranking_oricon_list_button");
                        MvPlaylistActivity.startWithItems(getContext(), origin, "DISCOVERWINDOW", "Oricon");
                    }
                }
                break;
            case R.id.bill_ripper:
                if (charts != null) {
                    List<FMItem> billList = charts.getBillboard();
                    if (billList != null && !billList.isEmpty()) {
                        Analytics.logEvent("ranking_billboard_list_button");

                        MvPlaylistActivity.startWithItems(getContext(), billList, "DISCOVERWINDOW", "Billboard");
                    }
                }
                break;
            case R.id.ment_ripper:
                if (charts != null) {
                    List<FMItem> mnetList = charts.getMnet();
                    if (mnetList != null && !mnetList.isEmpty()) {
                        Analytics.logEvent("ranking_mnet_list_button");
                        MvPlaylistActivity.startWithItems(getContext(), mnetList, "DISCOVERWINDOW", "Mnet");
                    }
                }
                break;
            //最新专辑
            case R.id.latestIm:
                Analytics.logEvent("latest_list_button");
                MvNewPlaylistActivity.start(getContext());
                break;
            case R.id.chartsIm:
                if (charts != null) {
                    Analytics.logEvent("ranking_list_button");
                    ChartsActivity.start(getContext(), charts);
                }
                break;
            //热门歌手
            case R.id.artistsIm:
                Analytics.logEvent("artist_list_button");
                MvActvity.start(getContext(), "DISCOVERWINDOW_SINGER_ALL");
                break;
            //综合歌单
            case R.id.playlistsIm:
                Analytics.logEvent("general_list_button");
                MvActvity.start(getContext(), "mv_all");
                break;
            //推荐
            case R.id.recommend_ripper_1:
                // Card 1 starts the player at index 0 of the whole recommendation list.
                if (recommendList != null && !recommendList.isEmpty()) {
                    Analytics.logEvent("recommend_list_0");
                    playerLauncher.setPlaylist(recommendList, 0, "recommend_list");
                    playerLauncher.showPlayer((Activity) getContext(), true);
                }
                break;
            case R.id.recommend_ripper_2:
                // Cards 2 and 3 map to the last two entries, as bindDiscovery draws them; with 5
                // items card 2 plays index 3 and card 3 plays index 4, while the horizontal list
                // holds indices 0 to 2.
                if (recommendList != null && !recommendList.isEmpty() && recommendList.size() > 2) {
                    Analytics.logEvent("recommend_list_" + (recommendList.size() - 2));
                    playerLauncher.setPlaylist(recommendList, recommendList.size() - 2, "recommend_list");
                    playerLauncher.showPlayer((Activity) getContext(), true);
                }
                break;
            case R.id.recommend_ripper_3:
                if (recommendList != null && !recommendList.isEmpty() && recommendList.size() > 2) {
                    Analytics.logEvent("recommend_list_" + (recommendList.size() - 1));
                    playerLauncher.setPlaylist(recommendList, recommendList.size() - 1, "recommend_list");
                    playerLauncher.showPlayer((Activity) getContext(), true);
                }
                break;
            // Sends the unconverted FMItem recommendations from the entity, not recommendList.
            case R.id.recomend_more:
                if (discoveryEntity != null && discoveryEntity.getRecommendations() != null && !discoveryEntity.getRecommendations().isEmpty()) {
                    Analytics.logEvent("recommend_list_more");
                    MvPlaylistActivity.startWithItems(getContext(), discoveryEntity.getRecommendations(), "DISCOVERWINDOW", "RECOMMEND");
                }
                break;
            case R.id.latest_more:
                Analytics.logEvent("latest_list_more");
                MvNewPlaylistActivity.start(getContext());
                break;
            case R.id.charts_more:
                if (charts != null) {
                    Analytics.logEvent("ranking_list_more");
                    ChartsActivity.start(getContext(), charts);
                }
                break;
            case R.id.singer_more:
                Analytics.logEvent("artist_list_more");
                MvActvity.start(getContext(), "DISCOVERWINDOW_SINGER_ALL");
                break;
            case R.id.playlist_more:
                Analytics.logEvent("general_list_more");
                MvActvity.start(getContext(), "mv_all");
                break;
            case R.id.search_layout:
                Analytics.logEvent("search_list");
                SearchViewActivity.launch(getContext());
                break;
        }
    }

    @Subscribe
    public void onDiscoveryEvent(final DiscoveryEvent event) {
        // Every handled state first stops the pull-to-refresh spinner and dismisses the loading
        // dialog; a state other than 0, 1, 2 or 5 does only that.
        if (!attached) return;
        refreshLayout.setRefreshing(false);
        DialogUtils.dismissLoading();
        switch (event.state) {
            // State 0 rebinds every section; state 5 fills only empty ones; 1 and 2 show the data
            // and network error toasts.
            case 0:
                discoveryEntity = event.discovery;
                if (discoveryEntity != null) {
                    bindDiscovery(discoveryEntity, true);
                }
                return;
            case 1:
                showLoadError(false);
                return;
            case 2:
                showLoadError(true);
                return;
            case 5:
                discoveryEntity = event.discovery;
                if (discoveryEntity != null) {
                    bindDiscovery(discoveryEntity, false);
                }
                return;
        }
    }

    @Subscribe
    public void onVisibilityEvent(CountEvent event) {
        // A count of 1 shows the window; any other count hides it with INVISIBLE, which keeps its
        // layout space.
        if (!attached || event == null) return;
        if (event.count == 1) {
            setVisibility(VISIBLE);
            // pendingBind is non-null only when a bind was skipped while hidden, so this replays
            // it with its merged forceBind before the refreshes run.
            if (pendingBind != null && discoveryEntity != null) bindDiscovery(discoveryEntity, pendingBind);
            // Both refreshes act only when their remote-config flag is on and data has already
            // been bound.
            refreshMainContent();
            refreshPlaylistContent();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * forceBind true replaces every section; false only fills sections that are still empty, so
     * earlier content is kept. Nothing is bound while the view is not VISIBLE; onVisibilityEvent
     * then binds the stored entity when the window is shown.
     */
    private void bindDiscovery(DiscoveryEntity discoveryEntity, boolean forceBind) {
        // The entity is already stored in discoveryEntity by the caller, so a hidden window only
        // defers the drawing here.
        if (getVisibility() != VISIBLE) {
            // Merges skipped binds: once any skipped bind was forced the pending value stays true,
            // so false then true, or true then false, both replay as true.
            pendingBind = forceBind || Boolean.TRUE.equals(pendingBind);
            return;
        }
        // Cleared so a later show does not replay a bind that has now run.
        pendingBind = null;

        // Rebuilds the latest section from the entity's Japan, Europe and Korea lists and feeds
        // the adapter freshly converted entities.
        if (forceBind || latestList == null || (latestList.isEmpty())) {
            latest = discoveryEntity.getLatest();
            japanList = latest.getJapan();
            europeList = latest.getEurope();
            koreaList = latest.getKorea();
            latestList.clear();
            latestList.addAll(japanList);
            latestList.addAll(europeList);
            latestList.addAll(koreaList);
            latestAdapter.clearData();
            latestAdapter.appendData(MvConverter.fmItemsToMvEntities(latestList, false, null));
            latestAdapter.notifyDataSetChanged();
        }
        // The old list is cleared, then the field takes the entity's list, which the singer
        // adapter is filled from.
        if (forceBind || hotSingerPlaylists == null || hotSingerPlaylists.isEmpty()) {
            hotSingerPlaylists.clear();
            this.hotSingerPlaylists = discoveryEntity.getHotSingerPlaylists();
            singerAdapter.clearItems();
            singerAdapter.addItems(hotSingerPlaylists);
            singerAdapter.notifyDataSetChanged();
            if (!hotSingerPlaylists.isEmpty()) {
                long time = System.currentTimeMillis();
                // The header image index is the current time in milliseconds modulo the list size;
                // for example a time of 1007 with 5 playlists gives 1007 % 5 = 2.
                int position = (int) (time % hotSingerPlaylists.size());
                ImageLoader.getInstance().load(getContext(), hotSingerPlaylists.get(position).getImg(), artistsIm, Priority.IMMEDIATE);
            }
        }
        // Same replace-and-refill pattern as the singer section, with its own time-based header
        // image.
        if (forceBind || genericPlaylist == null || genericPlaylist.isEmpty()) {
            genericPlaylist.clear();
            genericPlaylist = discoveryEntity.getGenericPlaylist();

            playlistAdapter.clearItems();
            playlistAdapter.addItems(genericPlaylist);
            playlistAdapter.notifyDataSetChanged();

            if (!genericPlaylist.isEmpty()) {
                long time = System.currentTimeMillis();
                int position = (int) (time % genericPlaylist.size());
                ImageLoader.getInstance().load(getContext(), genericPlaylist.get(position).getImg(), playlistsIm, Priority.IMMEDIATE);
            }
        }
        // With more than two recommendations, the adapter gets all but the last two and the two
        // cards show the rest; for size 5 the list gets indices 0 to 2, card 2 gets 3 and card 3
        // gets 4.
        if (forceBind || recommendList == null || recommendList.isEmpty()) {
            recommendList = MvConverter.fmItemsToMvEntities(discoveryEntity.getRecommendations(), false, null);
            recommendAdapter.clearData();
            int size = recommendList.size();
            if (size > 2) {
                recommendAdapter.appendData(recommendList.subList(0, size - 2));
                // Card images and titles are read from the raw FMItem list at the same indices
                // used for recommendList.
                ImageLoader.getInstance().load(getContext(), ThumbnailUtils.getThumbnailUrl(discoveryEntity.getRecommendations().get(size - 2), true), recommendIm2, Priority.IMMEDIATE);
                recommendTitle2.setText(discoveryEntity.getRecommendations().get(size - 2).getTitle());
                ImageLoader.getInstance().load(getContext(), ThumbnailUtils.getThumbnailUrl(discoveryEntity.getRecommendations().get(size - 1), true), recommendIm3, Priority.IMMEDIATE);
                recommendTitle3.setText(discoveryEntity.getRecommendations().get(size - 1).getTitle());
            } else {
                recommendAdapter.appendData(recommendList);
                recommendIm2.setVisibility(GONE);
                recommendTitle2.setVisibility(GONE);
                recommendIm3.setVisibility(GONE);
                recommendTitle3.setVisibility(GONE);
            }
            recommendAdapter.notifyDataSetChanged();
        }
        // The date label is refreshed on every bind, forced or not.
        date.setText(DateUtils.getCurrentDate());
        // Charts are replaced when forced or when none were stored yet; the Oricon and Billboard
        // lists change only when the new charts object is not null.
        if (forceBind || charts == null) {
            charts = discoveryEntity.getCharts();
            if (charts != null) {
                oriconList = charts.getOricon();
                billboardList = charts.getBillboard();
            }
        }
        List<FMItem> latestHeaderList;
        List<FMItem> chartsHeaderList;
        // An "en" install language takes the header images from the Europe and Billboard lists;
        // any other value uses the Japan and Oricon lists.
        if ("en".equals(AppInstallInfo.readLanguage(getContext()))) {
            latestHeaderList = europeList;
            chartsHeaderList = billboardList;
        } else {
            latestHeaderList = japanList;
            chartsHeaderList = oriconList;
        }
        // Both header images use the same time-modulo choice as the playlist headers, and a null
        // or empty list leaves the current image in place.
        if (latestHeaderList != null && !latestHeaderList.isEmpty()) {
            long time = System.currentTimeMillis();
            int position = (int) (time % latestHeaderList.size());
            ImageLoader.getInstance().load(getContext(), ThumbnailUtils.getThumbnailUrl(latestHeaderList.get(position), true), latestIm, Priority.IMMEDIATE);
        }
        if (chartsHeaderList != null && !chartsHeaderList.isEmpty()) {
            long time = System.currentTimeMillis();
            int position = (int) (time % chartsHeaderList.size());
            ImageLoader.getInstance().load(getContext(), ThumbnailUtils.getThumbnailUrl(chartsHeaderList.get(position), true), chartsIm, Priority.IMMEDIATE);
        }
    }

    private void showLoadError(boolean isNetwork) {
        // A network failure and a data failure show different toast messages over the host
        // Activity.
        int resId = isNetwork ? R.string.mv_search_network_error : R.string.mv_search_data_error;
        ToastUtils.show(getResources().getString(resId), (Activity) getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration runs on every attach and is matched by unregister on detach, while the
        // setup below runs only on the first attach.
        EventBusHelper.register(this);
        if (attached) return;
        attached = true;
        ButterKnife.bind(this);
        ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);
        // A day value of 1 marks the Mnet label as updated today, and 3 marks the Oricon and
        // Billboard labels; any other day shows the scheduled-day text in gray.
        int weekDay = DateUtils.getDayOfWeek();
        if (weekDay == 1) {
            mentUpdateTime.setTextColor(getResources().getColor(R.color.update_color));
            mentUpdateTime.setText(getResources().getString(R.string.totay_update));
        } else {
            mentUpdateTime.setText(getResources().getString(R.string.updateOnMonday));
            mentUpdateTime.setTextColor(getResources().getColor(R.color.gray_text));
        }
        if (weekDay == 3) {
            oriconUpdateTime.setTextColor(getResources().getColor(R.color.update_color));
            billUpdateTime.setTextColor(getResources().getColor(R.color.update_color));
            oriconUpdateTime.setText(getResources().getString(R.string.totay_update));
            billUpdateTime.setText(getResources().getString(R.string.totay_update));
        } else {
            billUpdateTime.setTextColor(getResources().getColor(R.color.gray_text));
            oriconUpdateTime.setTextColor(getResources().getColor(R.color.gray_text));
            oriconUpdateTime.setText(getResources().getString(R.string.updateOnWednesday));
            billUpdateTime.setText(getResources().getString(R.string.updateOnWednesday));
        }

        // Latest and general playlists use two columns and singers use three.
        latestLayoutManager = new GridLayoutManager(getContext(), 2);
        chartsLayoutManager = new GridLayoutManager(getContext(), 2);
        singerLayoutManager = new GridLayoutManager(getContext(), 3);
        playlistLayoutManager = new GridLayoutManager(getContext(), 2);

        latestRecycler.setLayoutManager(latestLayoutManager);
        singerRecycler.setLayoutManager(singerLayoutManager);
        playlistRecycler.setLayoutManager(playlistLayoutManager);

        latestAdapter = new MvPlaylistAdapter(getContext());
        latestAdapter.type = "LATEST";
        chartsAdapter = new MvPlaylistAdapter(getContext());
        chartsAdapter.type = "CHARTS";
        singerAdapter = new com.lanvevan.free.view.mv.MvPlaylistAdapter(getContext());
        playlistAdapter = new com.lanvevan.free.view.mv.MvPlaylistAdapter(getContext());
        singerAdapter.listType = "singer";
        playlistAdapter.listType = "PLAYLIST_TYPE_MV";

        latestRecycler.setAdapter(latestAdapter);
        singerRecycler.setAdapter(singerAdapter);
        playlistRecycler.setAdapter(playlistAdapter);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the whole page as
        // one.
        latestRecycler.setNestedScrollingEnabled(false);
        singerRecycler.setNestedScrollingEnabled(false);
        playlistRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recomend_recycler.setLayoutManager(manager);
        recommendAdapter = new MvPlaylistAdapter(getContext());
        recommendAdapter.type = "RECOMMEND";
        recomend_recycler.setAdapter(recommendAdapter);
        // 给RecyclerView添加事件
        recommendAdapter.searchAdapter = new SearchAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object item) {
                if (recommendList != null && recommendList.size() > 0
                        && item instanceof MVEntity) {
                    int adapterPosition = holder.getAdapterPosition();
                    Analytics.logEvent("recommend_list_" + adapterPosition);
                    playerLauncher.setPlaylist(recommendList, adapterPosition, "recommend_list");
                    playerLauncher.showPlayer((Activity) getContext(), true);
                }
            }

        };

        // Plays the adapter's own entity list, so the clicked position always indexes the list the
        // adapter is showing.
        latestAdapter.searchAdapter = new SearchAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object item) {
                if (latestList != null && latestList.size() > 0
                        && item instanceof MVEntity) {
                    int adapterPosition = holder.getAdapterPosition();
                    Analytics.logEvent("latest_list_" + adapterPosition);
                    playerLauncher.setPlaylist(latestAdapter.mvEntities, adapterPosition, "latest_list");
                    playerLauncher.showPlayer((Activity) getContext(), true);
                }
            }

        };
        // A pull reloads the data; the spinner is stopped when the result comes back through
        // onDiscoveryEvent.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mvPresenter.loadDiscovery();
            }
        });
        // The first load starts here, so it runs once per window, on the first attach.
        mvPresenter.loadDiscovery();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // attached stays true after detach, so a later attach re-registers for events without
        // binding the views again.
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onRefreshNativeEvent(SearchKeywordEvent event) {
        // "main" rebuilds the recommendation and latest lists and "playlist" rebuilds the general
        // playlists; both act only while the window is visible.
        if (!attached || event == null) return;
        if (getVisibility() == VISIBLE && StringUtils.isNotEmpty(event.keyword)) {
            if ("main".equals(event.keyword)) {
                refreshMainContent();
            }
            if ("playlist".equals(event.keyword)) {
                refreshPlaylistContent();
            }
        }
    }

    /**
     * Runs only when the main native-ads flag is on, and rebuilds adapters from the stored lists
     * with the same split bindDiscovery uses, without touching the fixed cards.
     */
    private void refreshMainContent() {
        if (remoteConfig.isShowMainNativeAds()) {
            if (recommendAdapter != null && recommendList != null && recommendList.size() > 0) {
                recommendAdapter.clearData();
                int size = recommendList.size();
                if (size > 2) {
                    recommendAdapter.appendData(recommendList.subList(0, size - 2));
                } else {
                    recommendAdapter.appendData(recommendList);
                }
                recommendAdapter.notifyDataSetChanged();
            }
            if (latestAdapter != null && latestList != null && latestList.size() > 0) {
                latestAdapter.clearData();
                // Converts latestList again, so the adapter gets new entity objects rather than
                // the earlier ones.
                latestAdapter.appendData(MvConverter.fmItemsToMvEntities(latestList, false, null));
                latestAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refills the general-playlist adapter from the stored list when the list native-ads flag is
     * on and data has already been bound.
     */
    private void refreshPlaylistContent() {
        if (remoteConfig.isShowListNativeAds() && playlistAdapter != null && genericPlaylist != null && genericPlaylist.size() > 0) {
            playlistAdapter.clearItems();
            playlistAdapter.addItems(genericPlaylist);
            playlistAdapter.notifyDataSetChanged();
        }
    }
}
