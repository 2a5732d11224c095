/*
 * A scrolling view for video search results, with order, duration and tag filters and a featured
 * playlist row. While attached it receives Otto events. A MvMultiEvent shows the first playlist
 * and replaces the list with secondary results. An MVListEvent of type 2 appends a page. A
 * TagSelectedEvent moves the order filter highlight. The filter click listeners in this package
 * read and write its package-private presenter and adapters. hasMore is shared with
 * VideoScrollListener so that only one page request is in flight at a time.
 */
package com.lanvevan.free.view.search;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.entity.SelectTag;
import com.lanvevan.free.entity.TagSelectedEvent;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MVListEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.search.adapter.FilterAdapter;
import com.lanvevan.free.view.search.adapter.SelectTagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoWindow extends NestedScrollView {

    private static final String TAG = SearchVideoWindow.class.getSimpleName();
    @BindView(R.id.order_recyler)
    RecyclerView order_recyler;

    @BindView(R.id.time_recyler)
    RecyclerView time_recyler;

    @BindView(R.id.select_recyler)
    RecyclerView select_recyler;

    @BindView(R.id.youtubeRv)
    RecyclerView youtubeRv;

    @BindView(R.id.video_collection_item)
    LinearLayout videoCollectionItem;

    @BindView(R.id.time_filter_layout)
    LinearLayout time_filter_layout;

    @BindView(R.id.select_filter_layout)
    LinearLayout select_filter_layout;

    @BindView(R.id.mv_playlist_image)
    ImageView imageView;

    @BindView(R.id.mv_playlist_title)
    TextView titleView;

    /**
     * Holds orderFilter, durationFilter and tagFilter, which the click listeners set before
     * posting VideoSearchEvent(0).
     */
    MVPresenter presenter;

    MvListAdapter mvAdapter;

    /**
     * setSelect rewrites its selectedStates; TimeFilterClickListener does the same for
     * timeFilterAdapter, and SelectFilterClickListener toggles items in selectFilterAdapter.
     */
    FilterAdapter orderFilterAdapter;

    FilterAdapter timeFilterAdapter;

    SelectTagAdapter selectFilterAdapter;

    List<String> orderTitles = new ArrayList<>();
    List<SelectTag> timeTags = new ArrayList<>();
    List<SelectTag> selectTags = new ArrayList<>();

    List<String> timeTitles = new ArrayList<>();


    private List<MVEntity> videos;

    /**
     * Set from the first playlist of a MvMultiEvent. A later event without playlists hides the row
     * but keeps this value.
     */
    private MvPlaylistEntity playlistEntity;

    /**
     * Cleared by VideoScrollListener when it requests the next page, and set again when results
     * arrive.
     */
    boolean hasMore = true;

    public SearchVideoWindow(Context context) {
        super(context);
    }

    public SearchVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchVideoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Updates the playlist row first, then empties and refills the result list from
     * secondaryMvList.
     */
    @Subscribe
    public void onMvLoadEvent(MvMultiEvent event) {
        int position = event.position;
        List<MvPlaylistEntity> mvPlaylistList = event.playlists;
        if (mvPlaylistList != null && mvPlaylistList.size() > 0) {
            playlistEntity = mvPlaylistList.get(0);
            ImageLoader.getInstance().load(getContext(), playlistEntity.getImg(), imageView, R.mipmap.pic_default);
            StringBuilder sb = new StringBuilder();
            // For title T, track count 12 and song text S, the row reads T (12S); no space is
            // inserted between the count and the song text.
            sb.append(playlistEntity.getTitle()).append(" (").append(playlistEntity.getTracksCount()).append(getResources().getString(R.string.song)).append(')');
            String title = sb.toString();
            titleView.setText(title);
            videoCollectionItem.setVisibility(VISIBLE);
        } else {
            videoCollectionItem.setVisibility(GONE);
        }
        // The list is emptied for every event, errors included.
        if (mvAdapter != null) {
            mvAdapter.clearItems();
            mvAdapter.notifyDataSetChanged();
        }
        switch (position) {
            case 0:
                // States 0 and 2 fill this window, while SearchSongWindow accepts 0 and 1, so
                // state 0 can fill both.
                if (event.state == 0 || 2 == event.state) {
                    List<MVEntity> mvList = event.secondaryMvList;
                    if (null != mvList && !mvList.isEmpty() && null != mvAdapter) {
                        hasMore = true;
                        videos = mvList;
                        mvAdapter.addItems(videos);
                        mvAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                showSearchError(false);
                break;
            case 2:
                showSearchError(true);
                break;
        }
    }

    /**
     * Only type 2 pages are appended here. Error codes toast without checking the type.
     */
    @Subscribe
    public void onMvSearchResult(MVListEvent event) {
        switch (event.code) {
            case 0:
                if (2 == event.type) {
                    List<MVEntity> mvList = event.mvList;
                    // An empty page leaves hasMore false after a scroll request, which stops
                    // further paging.
                    if (null == mvList || mvList.isEmpty()) {
                        ToastUtils.show(getResources().getString(R.string.mv_search_no_more), getContext());
                    } else {
                        if (null != mvAdapter) {
                            hasMore = true;
                            mvAdapter.addItems(mvList);
                            mvAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 1:
                showSearchError(false);
                break;
            case 2:
                showSearchError(true);
                break;
        }
    }

    private void showSearchError(boolean isNetError) {
        int resId;
        if (isNetError) {
            resId = R.string.mv_search_network_error;
        } else {
            resId = R.string.mv_search_data_error;
        }
        String error = getResources().getString(resId);
        ToastUtils.show(error, getContext());
    }

    @Subscribe
    public void onTagSelected(TagSelectedEvent event) {
        setSelect(event.position);
    }

    /**
     * Resets keys 0 to size()-1 to false, then marks the chosen position. A position at or beyond
     * size() adds a new key.
     */
    private void setSelect(int position) {
        for (int i = 0; i < orderFilterAdapter.selectedStates.size(); i++) {
            orderFilterAdapter.selectedStates.put(i, false);
        }
        orderFilterAdapter.selectedStates.put(position, true);
        orderFilterAdapter.notifyDataSetChanged();
        // Order positions 0, 1 and 2 are logged as 6, 7 and 8. Duration positions are logged
        // unshifted and tag positions with an offset of 4.
        Analytics.logFilterEvent(position + 6);
    }

    /**
     * Registering on attach and unregistering on detach keeps events limited to the time the view
     * is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.init();
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.init();
        EventBusHelper.unregister(this);
    }

    /**
     * Opens the playlist screen with source search_collection. Nothing happens until a
     * MvMultiEvent has supplied a playlist.
     */
    @OnClick(R.id.video_collection_item)
    public void onViewClicked() {
        if (null != playlistEntity) {
            MvPlaylistActivity.start(getContext(), playlistEntity, "search_collection");
        }
    }

    /**
     * A negative position redraws all rows; otherwise only that row changes. mvAdapter must be set
     * before this event arrives.
     */
    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        if (event.selectedPosition < 0) {
            mvAdapter.notifyDataSetChanged();
        } else {
            mvAdapter.notifyItemChanged(event.selectedPosition);
        }
    }
}
