/*
 * Shows videos related to the one now playing and lets a row click switch playback to them. A
 * PlayNextEvent starts a load: it posts any cached list for the current video id, then posts an
 * error when offline or requests the related list over the network. MvListTitleEvent decides what
 * is shown. Position 0 with entities fills the adapter, position 0 with none shows the empty
 * state, and 1 or 2 show the error state when the adapter is empty. The scroll and list handlers
 * mirror the playlist window with the roles swapped: they skip their work while the "floating"
 * list plays.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.base.EmptyLayout;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ClearCacheEvent;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MvListPositionEvent;
import com.lanvevan.free.event.MvListTitleEvent;
import com.lanvevan.free.event.PlayNextEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.PlaylistTitleCallback;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.storage.cache.DataCache;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.NetworkUtils;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.mv.MvListAdapter;

import java.util.List;

public class FloatingRelatedWindow extends LinearLayout {

    private static final String TAG = FloatingRelatedWindow.class.getSimpleName();
    public static String PLAYLIST_SOURCE="playlist";
    public static String RELATED_SOURCE="related";
    private String initialTitle = "";
    /**
     * Holds event.title from the last list that filled the adapter. onRelatedRequestEvent skips
     * reloading while this equals playerPresenter.getLastId().
     */
    private String currentSourceId = "";

    @BindView(R.id.floating_recycler)
    RecyclerView recyclerMV;
    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;

    /**
     * mvAdapter, presenter, playerPresenter and remoteConfig are assigned outside this class and
     * read without null checks, so they must be set before events arrive. Only layoutManager is
     * null-checked.
     */
    LinearLayoutManager layoutManager;
    RemoteConfigManager remoteConfig;
    MvPlayerPresenter playerPresenter;
    MvListAdapter mvAdapter;
    MVPresenter presenter;

    public FloatingRelatedWindow(Context context) {
        super(context);
    }

    public FloatingRelatedWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingRelatedWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored while the playlist window's "floating" list plays. Otherwise it scrolls and redraws
     * exactly like the playlist window's handler.
     */
    @Subscribe
    public void onPlayPositionEvent(UserPlayingEvent event) {
        if (StringUtils.nullToEmpty(playerPresenter.playlistType).equals("floating")) {
            return;
        }
        new StringBuilder("onPlayingEvent event:").append(event);
        int position = event.position;
        if (layoutManager != null) {
            new StringBuilder("scrollToPositionWithOffset:").append(event.position);
            // Same scroll rule as the playlist window: scroll only outside first..last. Past last,
            // first=3, last=7, position=12 scrolls to 8.
            int first = layoutManager.findFirstVisibleItemPosition();
            // Last completely visible, so a half-shown bottom row still counts as outside.
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            if (position < first) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
            if (position > last) {
                layoutManager.scrollToPositionWithOffset(position - (last - first), 0);
            }
        }

        if (remoteConfig.isShowListNativeAds()) {
            mvAdapter.notifyDataSetChanged();
        } else {
            mvAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void onRelatedListEvent(MvListTitleEvent event) {
        // Each event starts from the list view, and the branches below switch to the empty or
        // error state when needed.
        mEmptyLayout.setVisibility(GONE);
        recyclerMV.setVisibility(VISIBLE);
        // 0 is handled as a list result and 1 or 2 as errors; any other value only resets
        // visibility.
        switch (event.position) {
            case 0:
                if (mvAdapter != null) {
                    // A null or empty result shows the empty state without clearing the adapter,
                    // so the old items stay behind the hidden recycler.
                    if (event.mvList == null || event.mvList.isEmpty()) {
                        String emptyMessage = getResources().getString(R.string.empty);
                        if (mEmptyLayout != null && recyclerMV != null) {
                            recyclerMV.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
                            mEmptyLayout.setStateMessage(emptyMessage, EmptyLayout.STATE_EMPTY);
                            mEmptyLayout.setStateImage(R.mipmap.pic_empty, EmptyLayout.STATE_EMPTY);
                        }
                        return;
                    }
                    mvAdapter.clearItems();
                    mvAdapter.addItems(event.mvList);
                    mvAdapter.notifyDataSetChanged();
                    // Recorded only on a successful fill, so an empty load lets the next
                    // PlayNextEvent try again.
                    this.currentSourceId = event.title;

                }
                break;
            //error
            case 1:
            case 2:
                showErrorState();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * When the adapter already has items the error is not shown and the current list stays
     * visible, for example a cached list posted before an offline error.
     */
    private void showErrorState() {
        if (mvAdapter.mvList.isEmpty()) {
            recyclerMV.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setState(EmptyLayout.STATE_ERROR);
            mEmptyLayout.setStateMessage("Error", EmptyLayout.STATE_ERROR);
            mEmptyLayout.setStateImage(R.mipmap.pic_error, EmptyLayout.STATE_ERROR);
        }
    }



    /**
     * Returns early when the shown list came from getLastId(), leaving the view as it is.
     * Otherwise it shows the loading state, then reports the cached list and any offline error as
     * MvListTitleEvent posts handled by onRelatedListEvent.
     */
    @Subscribe
    public void onRelatedRequestEvent(PlayNextEvent event) {
        Analytics.logEvent("related_list");
        if (currentSourceId.equals(playerPresenter.getLastId())) {
            return;
        }
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        mEmptyLayout.setVisibility(VISIBLE);
        recyclerMV.setVisibility(GONE);
        MVPresenter mvPresenter = this.presenter;
        String videoId = playerPresenter.getCurrentId();
        // The key is per video; for example, id abc gives relatedVideoabc.
        mvPresenter.mvListCacheKey = "relatedVideo" + videoId;
        // show the cached related list first, then request it from the server
        try {
            // Any failure reading or parsing the cache is caught and printed, so the offline check
            // and the request still run. A null list skips the post.
            mvPresenter.cache = new DataCache(mvPresenter.context);
            List<FMItem> list = JSON.parseArray(mvPresenter.cache.getString(mvPresenter.mvListCacheKey), FMItem.class);
            if (list != null) {
                // Posting at position 0 sends the cached items down the same path as a fresh
                // result.
                EventBusHelper.getInstance().post(new MvListTitleEvent(0, MvConverter.fmItemsToMvEntities(list, false, null), videoId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!NetworkUtils.isNetworkAvailable(mvPresenter.context)) {
            // Position 2 shows the error state only when the adapter is empty, so cached items
            // posted above stay visible.
            EventBusHelper.getInstance().post(new MvListTitleEvent(2, null, videoId));
        } else {
            // The response is handed to PlaylistTitleCallback together with videoId.
            mvPresenter.apiRetrofit.create(MVRequestInterface.class)
                    .getRelated(videoId, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new PlaylistTitleCallback(mvPresenter, videoId));
        }
    }

    /**
     * Mirrors the playlist window's handler. It replaces or updates the list only while the type
     * is "floating_related"; otherwise it only redraws.
     */
    @Subscribe
    public void onPlayListChangedEvent(MvListPositionEvent event) {
        new StringBuilder("onPlayingEvent event:").append(event);
        if (!StringUtils.nullToEmpty(playerPresenter.playlistType).equals("floating_related")) {
            mvAdapter.notifyDataSetChanged();
            return;
        }
        List<MVEntity> playlist = event.mvEntities;
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        int position = event.position;
        if (playlist.equals(mvAdapter.mvList)) {
            mvAdapter.notifyItemChanged(position);
            return;
        }
        mvAdapter.clearItems();
        mvAdapter.addItems(playlist);
        mvAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        // A negative selectedPosition redraws all rows; otherwise only that row is redrawn.
        if (event.selectedPosition < 0) {
            mvAdapter.notifyDataSetChanged();
        } else {
            mvAdapter.notifyItemChanged(event.selectedPosition);
        }
    }

    @Subscribe
    public void onAdapterRefreshEvent(ClearCacheEvent event) {
        mvAdapter.notifyDataSetChanged();
    }
}
