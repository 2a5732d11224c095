/*
 * Shows a music-video list screen built either from chart or recommendation items passed in the
 * intent, or from a playlist entity whose tracks are fetched through the injected MVPresenter.
 * onCreate picks the header, title and adapter list type from the intent, resets the presenter's
 * paging counters and calls loadData. Results come back as bus events (FmListEvent, MvRankEvent).
 * Their handlers fill the adapter, switch between list, empty and error views, and set the
 * isLoadingMore and isNoMoreData flags that loadMoreIfNeeded checks when the user scrolls down.
 * The collect button saves or deletes the playlist entity through playerPresenter's database and
 * re-reads its state from there.
 */
package com.lanvevan.free.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.ad.AdLoadTask;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.base.EmptyLayout;
import com.lanvevan.free.storage.cache.DataCache;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.FmListEvent;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.ToggleEvent;
import com.lanvevan.free.event.mv.MvRankEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.model.dao.MvPlaylistEntityDao;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.SingerSongsCallback;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.DateUtils;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.NetworkUtils;
import com.lanvevan.free.utils.SnackbarUtils;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.menu.EditMvListActivity;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.search.SearchViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MvPlaylistActivity extends BaseActivity {

    private static final String TAG = MvPlaylistActivity.class.getSimpleName();
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mCollapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.play_header)
    RelativeLayout play_header;
    @BindView(R.id.play_view)
    LinearLayout play_view;
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.mv_playlist_header_image)
    ImageView mv_playlist_header_image;
    @BindView(R.id.mv_playlist_title)
    TextView mvPlaylistHeaderTitle;
    @BindView(R.id.play_count)
    TextView playCount;
    @BindView(R.id.edit)
    LinearLayout edit;
    @BindView(R.id.empty_view)
    NestedScrollView empty_view;
    @BindView(R.id.mEmptyLayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.header_image)
    ImageView header_image;
    @BindView(R.id.calendar_layout)
    LinearLayout calendar_layout;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.play_im)
    ImageView play_im;
    @BindView(R.id.search)
    ImageView searchIm;
    @BindView(R.id.title_content)
    LinearLayout titleContent;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.collect_im)
    ImageView collectIm;
    @BindView(R.id.collect_tv)
    TextView collectTv;

    /**
     * Starts empty and is only set on the DISCOVERWINDOW path, so every chart-type equals check
     * elsewhere is false for playlist-entity screens.
     */
    private String playlistType = "";

    /**
     * Mirrors whether the database holds a row with this playlist's originalId; updateCollectState
     * sets it after each toggle by querying again.
     */
    private boolean isCollected;

    /**
     * Null on the DISCOVERWINDOW path, where the items come from the intent instead; loadData, the
     * collect button and paging act only when it is set.
     */
    private MvPlaylistEntity playlistEntity;

    private String title;

    private String imageUrl;

    private String entityType;

    /**
     * Set just before a page request and cleared by onMvRankEvent, so only one load-more request
     * is outstanding at a time.
     */
    private boolean isLoadingMore;

    /**
     * True once a page returns fewer than 20 entries, or an empty page arrives; loadMoreIfNeeded
     * then stops requesting.
     */
    private boolean isNoMoreData;

    /**
     * Kept as a field because loadMoreIfNeeded reads its last visible position to decide when to
     * fetch the next page.
     */
    private LinearLayoutManager layoutManager;

    private MvListAdapter adapter;

    /**
     * Names the calling screen; "DISCOVERWINDOW" selects the item-list path, and the value is also
     * passed on as the adapter list type, the player source and part of an analytics event name.
     */
    private String from;

    MVPresenter mvPresenter;

    /**
     * The items handed over by startWithItems; read only when from is "DISCOVERWINDOW".
     */
    private ArrayList<FMItem> playlistItems;

    /**
     * Both outcomes of the ad request call loadData, so loading the list does not depend on the ad
     * succeeding.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            loadData();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            loadData();
        }
    };

    /**
     * The extra is added before the null check, but the activity is started and the source logged
     * only when mvPlaylist is non-null; a null playlist does nothing.
     */
    public static void start(Context context, MvPlaylistEntity mvPlaylist, String from) {
        Intent intent = new Intent(context, MvPlaylistActivity.class);
        intent.putExtra("playlist_entity", mvPlaylist);
        if (mvPlaylist != null) {
            Analytics.logSource(from);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }


    /**
     * Null or empty lists are rejected here, which is what lets onCreate read get(0) without a
     * size check. The items are copied into an ArrayList so they can go into the Bundle as a
     * Serializable. onCreate reads them back only when from is "DISCOVERWINDOW".
     */
    public static void startWithItems(Context context, List<FMItem> items, String from, String type) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Analytics.logSource(type);
        Intent intent = new Intent(context, MvPlaylistActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<FMItem> data = new ArrayList<>(items);
        bundle.putSerializable("playlist_entity", data);
        intent.putExtras(bundle);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.lanvevan.free.activity.MvPlaylistActivity");
        super.onCreate(savedInstanceState);
        long startTime = System.currentTimeMillis();
        MainApplication application = (MainApplication) getApplicationContext();
        // Injection must run before mvPresenter is touched below; binding must run before any view
        // field is used.
        application.appComponent.inject(this);
        ButterKnife.bind(this);
        // Used by the chart headers: Oricon and Billboard highlight the update hint when this is
        // 3, Mnet when it is 1.
        int dayOfWeek = DateUtils.getDayOfWeek();
        from = StringUtils.nullToEmpty(getIntent().getStringExtra("from"));
        if ("DISCOVERWINDOW".equals(from)) {
            // Unchecked cast of the list written by startWithItems. The first item gives the
            // default image and title, which the chart branches then replace with a fixed title
            // string.
            playlistItems = (ArrayList<FMItem>) getIntent().getSerializableExtra("playlist_entity");
            if (playlistItems != null) {
                imageUrl = ThumbnailUtils.getThumbnailUrl(playlistItems.get(0), false);
                title = playlistItems.get(0).getTitle();
                playlistType = StringUtils.nullToEmpty(getIntent().getStringExtra("type"));
                // Each chart type uses the shared chart backdrop and its own logo, hides the date
                // calendar and hides the collect button, since there is no playlist entity to
                // save.
                if ("Oricon".equals(playlistType)) {
                    mv_playlist_header_image.setImageResource(R.mipmap.bg_charts);
                    header_image.setVisibility(View.VISIBLE);
                    header_image.setImageResource(R.mipmap.pic_orion);
                    calendar_layout.setVisibility(View.GONE);
                    title = getString(R.string.orion);
                    updatePlayCountHint(dayOfWeek);
                    collectLayout.setVisibility(View.GONE);
                } else if ("Billboard".equals(playlistType)) {
                    mv_playlist_header_image.setImageResource(R.mipmap.bg_charts);
                    header_image.setVisibility(View.VISIBLE);
                    header_image.setImageResource(R.mipmap.pic_billboard);
                    calendar_layout.setVisibility(View.GONE);
                    updatePlayCountHint(dayOfWeek);
                    title = getString(R.string.billboard);
                    collectLayout.setVisibility(View.GONE);
                } else if ("Mnet".equals(playlistType)) {
                    mv_playlist_header_image.setImageResource(R.mipmap.bg_charts);
                    header_image.setVisibility(View.VISIBLE);
                    header_image.setImageResource(R.mipmap.pic_ment);
                    calendar_layout.setVisibility(View.GONE);
                    collectLayout.setVisibility(View.GONE);
                    if (dayOfWeek == 1) {
                        playCount.setTextColor(getResources().getColor(R.color.update_color));
                        playCount.setText(getResources().getString(R.string.totay_update));
                    } else {
                        playCount.setText(getResources().getString(R.string.updateOnMonday));
                    }
                    title = getString(R.string.ment);
                    collectLayout.setVisibility(View.GONE);
                } else if ("RECOMMEND".equals(playlistType)) {
                    mv_playlist_header_image.setImageResource(R.mipmap.bg_recomend);
                    header_image.setVisibility(View.GONE);
                    calendar_layout.setVisibility(View.VISIBLE);
                    title = getString(R.string.recommend_list_title);
                    playCount.setText(playlistItems.size() + getResources().getString(R.string.song));
                    month.setText(DateUtils.getMonth(startTime));
                    day.setText(DateUtils.getDay(startTime));
                    day.setShadowLayer(2, 2, 2, getResources().getColor(R.color.shadow_color));
                    month.setShadowLayer(2, 2, 2, getResources().getColor(R.color.shadow_color));
                    mvPlaylistHeaderTitle.setShadowLayer(2, 2, 2, getResources().getColor(R.color.shadow_color));
                }
            }
        } else {
            playlistEntity = (MvPlaylistEntity) getIntent().getSerializableExtra("playlist_entity");
            // With no entity the method returns before the adapter and listeners are set up, which
            // is why the event handlers and the click handler check for a null adapter.
            if (playlistEntity == null) {
                showNoResultSnackbar();
                return;
            }
            imageUrl = playlistEntity.getImg();
            title = playlistEntity.getTitle();
            // The loading dialog is dismissed by onMvListEvent or onMvRankEvent when a result or
            // error arrives.
            DialogUtils.showLoading(this, "");
            showList();
            // Tapping the error view shows the list area and the loading dialog again and repeats
            // the whole request.
            mEmptyLayout.setOnErrorOnClickListener(new EmptyLayout.OnErrorClickListener() {
                @Override
                public void onClick() {
                    DialogUtils.showLoading(MvPlaylistActivity.this, "");
                    showList();
                    loadData();
                }
            });
            // The sharp cover goes into the small header image with a placeholder; the same URL,
            // blurred with radius 12 and sampling 4, fills the backdrop behind it.
            ImageLoader.getInstance().load(this, imageUrl,
                    header_image, R.mipmap.pic_song);
            // 通过 Glide 加载图片
            Glide.with(this).load(imageUrl)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(12, 4)))
                    .into(mv_playlist_header_image);
        }
        mvPlaylistHeaderTitle.setText(title);
        titleView.setText(title);
        adapter = new MvListAdapter(this);
        // Chart types set their own list type; every other case, including RECOMMEND's sibling
        // paths and all playlist entities, falls back to the from value.
        if ("RECOMMEND".equals(playlistType)) {
            adapter.setListType("RECOMMEND");
        } else if ("Oricon".equals(playlistType)) {
            adapter.setListType("Oricon");
        } else if ("Billboard".equals(playlistType)) {
            adapter.setListType("Billboard");
        } else if ("Mnet".equals(playlistType)) {
            adapter.setListType("Mnet");
        } else {
            adapter.setListType(from);
        }
        // adType is fixed here, so the switch only ever takes the Facebook branch; the AdMob
        // branch and the throwing default are reached only if this value changes.
        AdPresenter.AdType adType = AdPresenter.AdType.LIST_FACEBOOK;
        AdLoadTask adLoadTask;
        switch (adType) {
            case LIST_FACEBOOK: {
                String adUnitId = adPresenter.getAdPlacement(adType);
                adLoadTask = new com.lanvevan.free.presenter.FacebookNativeLoadTask(adPresenter, adUnitId);
                break;
            }
            case LIST_EXPRESS: {
                String adUnitId = adPresenter.getAdPlacement(adType);
                adLoadTask = new com.lanvevan.free.presenter.AdmobNativeLoadTask(adPresenter, adUnitId);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid arg:" + adType);
        }
        // The adapter uses this task to fill its ad slots.
        adapter.adManager = adLoadTask;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Downward scrolls drive paging through loadMoreIfNeeded.
        recyclerView.addOnScrollListener(new RecyclerScrollListener());
        // reset the presenter's paging state
        mvPresenter.nextPageToken = "";
        // mvPresenter is shared state, so these counters are cleared before loadData below issues
        // the first request for this screen.
        mvPresenter.loadedCount = 0;
        mvPresenter.totalResults = 0;
        // Crossfades the titles as the header collapses. With a header 300 px tall, an offset of
        // -150 or less swaps the large title for the toolbar title, and -200 or less also fades
        // out the play count.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset <= -play_header.getHeight() / 2) {
                    DisplayUtils.fadeIn(titleView);
                    DisplayUtils.fadeOut(mvPlaylistHeaderTitle);
                } else {
                    DisplayUtils.fadeOut(titleView);
                    DisplayUtils.fadeIn(mvPlaylistHeaderTitle);
                }
                if (verticalOffset <= -(play_header.getHeight() * 2) / 3) {
                    DisplayUtils.fadeOut(playCount);
                } else {
                    DisplayUtils.fadeIn(playCount);
                }
            }
        });
        // On the DISCOVERWINDOW path the passed items are added right after the request starts, so
        // the list is not empty while it runs; RECOMMEND starts no request, so these items are its
        // only content.
        loadData();
        if ("DISCOVERWINDOW".equals(from)) {
            adapter.addItems(MvConverter.fmItemsToMvEntities(playlistItems, false, null));
            adapter.notifyDataSetChanged();
        }
        searchIm.setOnClickListener(view -> SearchViewActivity.launch(MvPlaylistActivity.this, title));
        updateCollectState();
        System.gc();
    }

    @Override
    protected String getAdPlacement() {
        return "playlist";
    }

    /**
     * Starts the request for the current screen. Results do not come back here; they arrive later
     * through onMvListEvent or onMvRankEvent. On the DISCOVERWINDOW path only the three chart
     * types ask for fresh data.
     */
    private void loadData() {
        if ("DISCOVERWINDOW".equals(from)) {
            if ("Oricon".equals(playlistType)) {
                mvPresenter.loadDiscoverCharts(playlistType);
            } else if ("Billboard".equals(playlistType)) {
                mvPresenter.loadDiscoverCharts(playlistType);
            } else if ("Mnet".equals(playlistType)) {
                mvPresenter.loadDiscoverCharts(playlistType);
            }
        }
        if (playlistEntity != null) {
            entityType = StringUtils.nullToEmpty(playlistEntity.getType());
            // Type names are compared ignoring case, and a missing type becomes "" and so falls
            // through to the rank list. MusicFm asks for the playlist from offset 0.
            if (entityType.equalsIgnoreCase("MusicFm")) {
                mvPresenter.requestPlaylist2(playlistEntity.getId(), 0);
            } else if (entityType.equalsIgnoreCase("SingerFM")) {
                String originalId = playlistEntity.getOriginalId();
                // The cache key is the original id with the first-page offset appended, e.g. id
                // "abc" gives "abc_0".
                mvPresenter.singerSongsCacheKey = originalId + "_0";
                // post the cached songs first, then request them from the network
                try {
                    mvPresenter.cache = new DataCache(mvPresenter.context);
                    List<FMItem> cachedItems = JSON.parseArray(mvPresenter.cache.getAsString(mvPresenter.singerSongsCacheKey), FMItem.class);
                    if (cachedItems != null && cachedItems.size() > 0) {
                        List<MVEntity> mvEntities = MvConverter.fmItemsToMvEntities(cachedItems, false, null);
                        EventBusHelper.getInstance();
                        EventBusHelper.post(new MvRankEvent(mvEntities, 0, -1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a connection no request is made; an event built with null entities and 2
                // is posted instead.
                if (!NetworkUtils.isConnected(mvPresenter.context)) {
                    EventBusHelper.getInstance();
                    EventBusHelper.post(MvRankEvent.create(null, 2));
                } else {
                    // Requests the first 20 songs (offset 0) in the cached language. The page size
                    // of 20 matches the check in onMvRankEvent that decides whether more pages
                    // exist.
                    mvPresenter.apiRetrofit.create(MVRequestInterface.class)
                            .requestSongs(originalId, 0, 20, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                            .enqueue(new SingerSongsCallback(mvPresenter, 0));
                }
            } else
                mvPresenter.loadMvRankList(playlistEntity.getOriginalId());
        }
    }

    @Subscribe
    public void onMvListEvent(FmListEvent event) {
        DialogUtils.dismissLoading();
        switch (event.position) {
            case 0:
                if (event.fmItems != null && event.fmItems.size() > 0) {
                    showList();
                    adapter.clearItems();
                    adapter.addItems(MvConverter.fmItemsToMvEntities(event.fmItems, false, null));
                    adapter.notifyDataSetChanged();
                } else if (adapter.getItemCount() == 0) {
                    mAppBarLayout.setExpanded(false);
                    showEmptyState(getResources().getString(R.string.empty), R.mipmap.pic_empty);
                }
                break;
            case 1:
            case 2:
                if (adapter.getItemCount() == 0) {
                    mAppBarLayout.setExpanded(false);
                    showErrorState();
                }
                showNoResultSnackbar();
                break;
        }
    }

    @Subscribe
    public void onMvRankEvent(MvRankEvent event) {
        DialogUtils.dismissLoading();
        new StringBuilder("onMVRankEvent:").append(event);
        int state = event.state;
        isLoadingMore = false;
        if (adapter == null) {
            return;
        }
        switch (state) {
            case 0:
                if (event.mvEntities != null && event.mvEntities.size() > 0) {
                    showList();
                    // For MusicFm and SingerFM, rank 0 marks a first page, which replaces the
                    // rows. This lets a SingerFM network reply overwrite the cached songs posted
                    // earlier instead of duplicating them. Other types always append.
                    if (playlistEntity != null && event.rank == 0 && (StringUtils.nullToEmpty(playlistEntity.getType()).equalsIgnoreCase("MusicFm") || StringUtils.nullToEmpty(playlistEntity.getType()).equalsIgnoreCase("SingerFM"))) {
                        adapter.clearItems();
                    }
                    adapter.addItems(event.mvEntities);
                    if (!"DISCOVERWINDOW".equals(from)) {
                        // Shows the larger of the loaded count and the playlist's stated track
                        // count, e.g. 20 loaded of 57 tracks shows "57" followed by the song
                        // string.
                        int size = adapter.mvList.size();
                        if (playlistEntity != null && playlistEntity.getTracksCount() > size) {
                            size = playlistEntity.getTracksCount();
                        }
                        playCount.setText(size + getResources().getString(R.string.song));
                    }
                    adapter.notifyDataSetChanged();
                    // A full page of 20 means more may follow. Any other size, e.g. 13, ends
                    // paging.
                    isNoMoreData = event.mvEntities.size() != 20;
                } else if (adapter.getItemCount() == 0) {
                    mAppBarLayout.setExpanded(false);
                    showEmptyState(getResources().getString(R.string.empty), R.mipmap.pic_empty);
                    isNoMoreData = true;
                } else {
                    isNoMoreData = true;
                }
                break;
            case 1:
            case 2:
                if (adapter.getItemCount() == 0) {
                    mAppBarLayout.setExpanded(false);
                    showErrorState();
                }
                showNoResultSnackbar();
                break;
        }
    }

    /**
     * Used by the Oricon and Billboard headers: day value 3 shows the highlighted "updated today"
     * text, and any other day shows the Wednesday update hint.
     */
    private void updatePlayCountHint(int dayOfWeek) {
        if (dayOfWeek == 3) {
            playCount.setTextColor(getResources().getColor(R.color.update_color));
            playCount.setText(getResources().getString(R.string.totay_update));
        } else {
            playCount.setText(getResources().getString(R.string.updateOnWednesday));
        }
    }

    /**
     * Looks up a stored playlist with the same originalId and sets the icon and label to match;
     * nothing happens on the DISCOVERWINDOW path.
     */
    private void updateCollectState() {
        if (playlistEntity != null) {
            String originalId = playlistEntity.getOriginalId();
            isCollected = playerPresenter.database.getMvPlaylistEntityDao().queryBuilder()
                    .where(MvPlaylistEntityDao.Properties.OriginalId.eq(originalId)).build().unique() != null;
            collectIm.setImageResource(isCollected ? R.mipmap.icon_collecting : R.mipmap.icon_collect);
            collectTv.setText(isCollected ? R.string.is_collection_tv : R.string.collection);
        }
    }

    @OnClick(R.id.collect_layout)
    public void onViewClicked() {
        if (playlistEntity != null) {
            if (isCollected) {
                playerPresenter.deleteMvPlaylist(playlistEntity);
            } else {
                playerPresenter.saveMvPlaylist(playlistEntity);
                ToastUtils.show(getString(R.string.play_list_collection_succeed), this);
            }
            updateCollectState();
            EventBusHelper.getInstance();
            EventBusHelper.post(new ToggleEvent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mv_playlist;
    }

    @Override
    public void bindData() {
    }

    @OnClick({R.id.back, R.id.edit, R.id.play_view})
    public void onViewClicked(View view) {
        if (adapter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.play_view:
                List<MVEntity> mvEntities = adapter.mvList;
                if (mvEntities != null && mvEntities.size() > 0) {
                    AnalyticsLogger.logEvent("play_all_video_from" + from);
                    playerPresenter.setPlaylist(mvEntities, 0, from);
                    playerPresenter.showPlayer(this, true);
                }
                break;
            case R.id.edit:
                EditMvListActivity.start(this, title, from, adapter.mvList);
                break;
        }
    }

    /**
     * Reacts only to downward scrolls (dy > 0) and never pages DISCOVERWINDOW lists. Any exception
     * from loading is caught and printed so scrolling continues.
     */
    final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                try {
                    if (!"DISCOVERWINDOW".equals(from)) {
                        loadMoreIfNeeded();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches when the last visible row is within 10 of the end, e.g. 40 items with row 30 visible
     * gives 30 + 10 >= 40. The isLoadingMore and isNoMoreData flags block repeat or pointless
     * requests until onMvRankEvent updates them.
     */
    private synchronized void loadMoreIfNeeded() {
        if (layoutManager.findLastVisibleItemPosition() + 10 >= adapter.getItemCount()) {
            new StringBuilder("mIsLoadingMore:").append(isLoadingMore).append(" isNoMoreData:").append(isNoMoreData);
            if (!isLoadingMore && !isNoMoreData) {
                isLoadingMore = true;
                String entityType = StringUtils.nullToEmpty(playlistEntity.getType());
                // MusicFm and SingerFM request the next page at an offset equal to the rows
                // already loaded, e.g. 40. Other types call loadMvRankList again with no offset.
                if (entityType.equalsIgnoreCase("MusicFm") || entityType.equalsIgnoreCase("SingerFM")) {
                    mvPresenter.requestPlaylist2(
                            playlistEntity.getId(), adapter.mvList.size());
                } else {
                    mvPresenter.loadMvRankList(playlistEntity.getOriginalId());
                }
                Snackbar snackbar = Snackbar.make(recyclerView, R.string.mv_search_load_more, Snackbar.LENGTH_SHORT);
                getResources().getColor(R.color.theme_red);
                SnackbarUtils.setTextColor(snackbar, Color.WHITE);
                snackbar.show();
            }
        }
    }

    /**
     * Hides the list and shows the empty container with the given message; the null guard covers
     * calls arriving when the views are not bound.
     */
    private void showEmptyState(String emptyContent, int imageResource) {
        if (mEmptyLayout == null || recyclerView == null) return;
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setMessage(emptyContent, EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImage(R.mipmap.pic_empty, EmptyLayout.STATE_EMPTY);
    }

    /**
     * The inverse of the empty and error states: hides both containers and shows the list.
     */
    public void showList() {
        if (mEmptyLayout == null || recyclerView == null) return;
        mEmptyLayout.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout switch as the empty state but in the error state; its retry listener is set in
     * onCreate.
     */
    private void showErrorState() {
        empty_view.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setState(EmptyLayout.STATE_ERROR);
        mEmptyLayout.setMessage("Error", EmptyLayout.STATE_ERROR);
        mEmptyLayout.setImage(R.mipmap.pic_error, EmptyLayout.STATE_ERROR);
    }

    /**
     * Anchored to the list view with white text, for failed loads and a missing playlist.
     */
    private void showNoResultSnackbar() {
        Snackbar snackbar = Snackbar.make(recyclerView, R.string.mv_search_no_result, Snackbar.LENGTH_SHORT);
        getResources().getColor(R.color.theme_red);
        SnackbarUtils.setTextColor(snackbar, Color.WHITE);
        snackbar.show();
    }

    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        if (event.selectedPosition < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(event.selectedPosition);
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.lanvevan.free.activity.MvPlaylistActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.lanvevan.free.activity.MvPlaylistActivity");
        super.onStart();
    }

}
