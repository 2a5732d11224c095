/*
 * A scrolling view that listens on the event bus only while attached, rebuilding the playlist list
 * on a new result set and appending on each further page. Its scroll listener watches for the end
 * of the content and posts a ProgressEvent to request more; its order listener changes the
 * presenter's order filter, resets paging and requests again. hasMore is shared by these paths so
 * scrolling posts at most one request until a page arrives.
 */
package com.lanvevan.free.view.search;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.OffsetEvent;
import com.lanvevan.free.event.ProgressEvent;
import com.lanvevan.free.event.mv.AlbumListEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.mv.MvPlaylistAdapter;
import com.lanvevan.free.view.search.adapter.FilterAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search results tab listing playlists, with an order filter. A fresh search fills it from the
 * albums of MvMultiEvent; scrolling near the end asks SearchWindow for the next page, which comes
 * back as AlbumListEvent. hasMore decides whether ScrollListener may ask again.
 */
public class SearchAlbumWindow extends NestedScrollView {

    /**
     * Bound by SearchAlbumWindow_ViewBinding from R.id.albumRv and R.id.order_recyler.
     */
    RecyclerView albumRv;
    RecyclerView order_recyler;

    MVPresenter presenter;
    MvPlaylistAdapter albumAdapter;
    FilterAdapter orderAdapter;
    List<String> orderTitles = new ArrayList<>();
    Map<Integer, Boolean> orderSelectedMap;
    /**
     * Paging gate: ScrollListener and OrderTagClickListener clear it when they ask for a page, and
     * only a non-empty page (onMvLoadEvent at position 0 or onAlbumListEvent type 0) sets it
     * again, so an empty page or a failed request leaves scroll requests off.
     */
    boolean hasMore = true;

    public SearchAlbumWindow(Context context) {
        super(context);
    }

    public SearchAlbumWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAlbumWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach ties the subscription to the view's
        // life, so a detached window gets no events.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    /**
     * A fresh search: the list is emptied, then filled with the first page of playlists.
     */
    @Subscribe
    public void onMvLoadEvent(MvMultiEvent event) {
        // Until an adapter is set, result events are dropped.
        if (albumAdapter == null) {
            return;
        }
        // Cleared before the checks, so an event with a position other than 0, or with no albums,
        // leaves the list empty.
        albumAdapter.clearItems();
        if (event.position == 0 && event.albums != null && !event.albums.isEmpty()) {
            hasMore = true;
            albumAdapter.addItems(MvConverter.albumsToPlaylistEntities(event.albums));
        }
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * A further page: type 0 appends (an empty page says there is no more), any other type is a
     * failed request.
     */
    @Subscribe
    public void onAlbumListEvent(AlbumListEvent event) {
        // Example: type 0 with five albums appends five rows; type 0 with an empty list only shows
        // the no-more toast and leaves hasMore unchanged.
        if (event.type == 0) {
            if (event.albums == null || event.albums.isEmpty()) {
                ToastUtils.show(getResources().getString(R.string.mv_search_no_more), getContext());
            } else if (albumAdapter != null) {
                hasMore = true;
                albumAdapter.addItems(MvConverter.albumsToPlaylistEntities(event.albums));
                albumAdapter.notifyDataSetChanged();
            }
        } else {
            // Type 2 shows the network-error text; type 1 or any other non-zero type shows the
            // data-error text.
            int resId = event.type == 2 ? R.string.mv_search_network_error : R.string.mv_search_data_error;
            ToastUtils.show(getResources().getString(resId), getContext());
        }
    }

    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the next page of playlists once the scroll comes within 80 px of the end.
     */
    static class ScrollListener implements NestedScrollView.OnScrollChangeListener {
        final SearchAlbumWindow window;

        ScrollListener(SearchAlbumWindow window) {
            this.window = window;
        }

        @Override
        public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // With a 2000 px content child and an 800 px window the trigger is scrollY >= 2000 -
            // 800 - 80 = 1120.
            if (scrollY >= scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight() - 80) {
                Analytics.logEvent("search_album_list_more");
                if (window.hasMore) {
                    // Cleared before posting, so the burst of scroll events near the end yields
                    // one ProgressEvent until a page sets it again.
                    window.hasMore = false;
                    EventBusHelper.post(new ProgressEvent(1));
                    ToastUtils.show(window.getResources().getString(R.string.mv_search_load_more), window.getContext());
                }
            }
            // Sent on every scroll change, in or out of the end zone.
            EventBusHelper.post(new OffsetEvent(scrollY));
        }
    }

    /**
     * Order filter: 0 relevance (no order), 1 "date", 2 "viewCount". The list restarts from the
     * first page in the new order.
     */
    static class OrderTagClickListener implements ItemClickListener {
        final SearchAlbumWindow window;

        OrderTagClickListener(SearchAlbumWindow window) {
            this.window = window;
        }

        @Override
        public void onItemClick(int position) {
            // Resets keys 0 to size-1, which assumes the map's keys are the chip positions.
            for (int i = 0; i < window.orderAdapter.selectedStates.size(); i++) {
                window.orderAdapter.selectedStates.put(i, false);
            }
            window.orderAdapter.selectedStates.put(position, true);
            window.orderAdapter.notifyDataSetChanged();
            // Positions above 2 leave orderFilter as it was but still reset and reload below.
            if (position == 0) {
                window.presenter.orderFilter = null;
            } else if (position == 1) {
                window.presenter.orderFilter = "date";
            } else if (position == 2) {
                window.presenter.orderFilter = "viewCount";
            }
            // The logged filter number is the position plus 6: position 2 logs 8.
            Analytics.logFilterEvent(position + 6);
            // Paging is restarted so the reload fetches the first page in the new order.
            window.presenter.playlistSearchPage = 0;
            window.presenter.nextPageTokenPlaylist = "";
            window.albumAdapter.clearItems();
            window.albumAdapter.notifyDataSetChanged();
            // Held false during the reload so scrolling does not post a second request before the
            // first page arrives.
            window.hasMore = false;
            EventBusHelper.post(new ProgressEvent(1));
        }
    }
}
