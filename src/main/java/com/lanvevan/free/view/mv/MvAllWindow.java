/*
 * Scrollable panel that lists MV and singer playlists under two filter lists, nationality and
 * type. It listens on the Otto event bus only while attached to a window. The presenter's replies
 * arrive as MvPlaylistEvent. For a page with items, the window shows the list, clears it first
 * when the event's total is zero, and appends the page; otherwise it shows an empty or error state
 * or a toast. Paging on scroll is gated by canLoadMore, which is closed before each scroll request
 * and by every event, and reopened only by a successful one. Tapping a filter makes it the single
 * selection and requests the singer list again from offset zero.
 */
package com.lanvevan.free.view.mv;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvevan.free.R;
import com.lanvevan.free.base.EmptyLayout;
import com.lanvevan.free.event.mv.MvPlaylistEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.search.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MvAllWindow extends NestedScrollView {
    static final String TAG = MvAllWindow.class.getSimpleName();
    @BindView(R.id.emLayout)
    public EmptyLayout mEmptyLayout;
    @BindView(R.id.nationality_recyler)
    public RecyclerView nationality_recyler;
    @BindView(R.id.type_recyler)
    public RecyclerView type_recyler;
    @BindView(R.id.mv_main_recycler)
    public RecyclerView videoRecycler;
    @BindView(R.id.video_filter)
    public LinearLayout video_filter;
    public String category;
    public List<String> nationalities = new ArrayList();
    public FilterAdapter nationalityAdapter;
    public MVPresenter presenter;
    public List<String> types = new ArrayList();
    public FilterAdapter typeAdapter;
    public MvPlaylistAdapter videoAdapter;
    /**
     * Paging gate: scrolling requests a page only while this is true, so a second scroll request
     * waits until an event answers the first.
     */
    boolean canLoadMore;

    public MvAllWindow(Context context) {
        super(context);
    }

    public MvAllWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvAllWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @com.squareup.otto.Subscribe
    public void onMvPlaylistEvent(MvPlaylistEvent event) {
        DialogUtils.dismissLoading();
        new StringBuilder("onMVPlaylistEvent event:").append(event);
        // Every event closes the gate, including events with keywords not handled below; only a
        // successful handled event reopens it.
        this.canLoadMore = false;
        // Only these four keywords are handled; any other event is dropped after the loading
        // dialog has been dismissed.
        switch (event.keyword) {
            case "DISCOVERWINDOW_SINGER_ALL":
            case "mv_all":
            case "mv_hot_all":
            case "singer_all":
                if (event.success) {
                    // The gate reopens even for an empty page, so scrolling near the bottom again
                    // sends another request.
                    this.canLoadMore = true;
                    // A null or empty page shows the empty state if nothing is listed yet, and
                    // otherwise shows a "no more" toast and leaves the list as it is.
                    if (event.playlistEntities == null || event.playlistEntities.size() <= 0) {
                        if (this.videoAdapter.getItemCount() == 0) {
                            String emptyMessage = getResources().getString(R.string.empty);
                            // The empty state is only shown when both views are bound; either way
                            // the method returns without touching the adapter.
                            if (!(this.mEmptyLayout == null || this.videoRecycler == null)) {
                                this.videoRecycler.setVisibility(View.GONE);
                                this.mEmptyLayout.setVisibility(View.VISIBLE);
                                this.mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
                                this.mEmptyLayout.setTipText(emptyMessage, EmptyLayout.STATE_EMPTY);
                                this.mEmptyLayout.setTipImage(R.mipmap.pic_empty, EmptyLayout.STATE_EMPTY);
                                return;
                            }
                            return;
                        }
                        ToastUtils.show(getResources().getString(R.string.mv_search_no_more), getContext());
                        return;
                    }
                    showVideoList();
                    // A first page replaces whatever was listed before
                    if (event.total == 0) {
                        this.videoAdapter.clearItems();
                    }
                    // The page is appended and the whole list is redrawn.
                    this.videoAdapter.addItems(event.playlistEntities);
                    this.videoAdapter.notifyDataSetChanged();
                    return;
                } else if (this.videoAdapter.getItemCount() == 0) {
                    this.videoRecycler.setVisibility(View.GONE);
                    this.mEmptyLayout.setVisibility(View.VISIBLE);
                    this.mEmptyLayout.setState(EmptyLayout.STATE_ERROR);
                    this.mEmptyLayout.setTipText("Error", EmptyLayout.STATE_ERROR);
                    this.mEmptyLayout.setTipImage(R.mipmap.pic_error, EmptyLayout.STATE_ERROR);
                    return;
                } else {
                    ToastUtils.show(getResources().getString(R.string.mv_search_data_error), getContext());
                    return;
                }
            default:
                return;
        }
    }

    public final void showVideoList() {
        // Does nothing unless both views are bound.
        if (this.mEmptyLayout != null && this.videoRecycler != null) {
            this.mEmptyLayout.setVisibility(View.GONE);
            this.videoRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.getInstance();
        // Registering here and unregistering on detach means events are delivered only while the
        // window is attached.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance();
        EventBusHelper.unregister(this);
    }

    /**
     * Handles a tap on a nationality filter: makes it the selected entry, stores its position as
     * singerParamA and requests the singer list from offset zero.
     */
    public static final class NationalityClickListener implements ItemClickListener {
        final MvAllWindow window;

        public NationalityClickListener(MvAllWindow mvAllWindow) {
            this.window = mvAllWindow;
        }

        @Override
        public final void onItemClick(int position) {
            int i;
            // Indices 0 to size-1 are set false before the tapped position is set true, so the
            // tapped entry is the one true value among them.
            for (i = 0; i < this.window.nationalityAdapter.selectedStates.size(); i++) {
                this.window.nationalityAdapter.selectedStates.put(i, false);
            }
            this.window.nationalityAdapter.selectedStates.put(position, true);
            this.window.nationalityAdapter.notifyDataSetChanged();
            this.window.presenter.singerParamA = position;
            this.window.presenter.requestSinger2(0, "singer_all");
        }
    }

    /**
     * Same as the nationality listener, but for the type filter, and it stores the position as
     * singerParamB.
     */
    public static final class TypeClickListener implements ItemClickListener {
        final MvAllWindow window;

        public TypeClickListener(MvAllWindow mvAllWindow) {
            this.window = mvAllWindow;
        }

        @Override
        public final void onItemClick(int position) {
            int i;
            for (i = 0; i < this.window.typeAdapter.selectedStates.size(); i++) {
                this.window.typeAdapter.selectedStates.put(i, false);
            }
            this.window.typeAdapter.selectedStates.put(position, true);
            this.window.typeAdapter.notifyDataSetChanged();
            this.window.presenter.singerParamB = position;
            this.window.presenter.requestSinger2(0, "singer_all");
        }
    }

    /**
     * Requests the next page when the panel is scrolled near its bottom, picking the request by
     * the category given at construction.
     */
    public static final class LoadMoreScrollListener implements NestedScrollView.OnScrollChangeListener {
        final String category;
        final MvAllWindow window;

        public LoadMoreScrollListener(MvAllWindow mvAllWindow, String category) {
            this.window = mvAllWindow;
            this.category = category;
        }

        @Override
        public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Load the next page once the scroll comes within 80px of the bottom
            if (scrollY >= view.getChildAt(0).getMeasuredHeight() - view.getHeight() - 80 && this.window.canLoadMore) {
                // Closed before the request so that further scroll events send nothing until
                // onMvPlaylistEvent runs.
                this.window.canLoadMore = false;
                ToastUtils.show(this.window.getResources().getString(R.string.mv_search_load_more), this.window.getContext());
                if (this.category.equals("singer")) {
                    // The offset is the adapter's real item count, so the next page starts after
                    // what is listed. Both singer categories request singer_all. An unknown
                    // category still closes the gate and shows the toast but sends no request.
                    this.window.presenter.requestSinger2(this.window.videoAdapter.getRealItemCount(), "singer_all");
                } else if (this.category.equals("mv_hot")) {
                    this.window.presenter.requestHotMv(this.window.videoAdapter.getRealItemCount(), "mv_hot_all", false);
                } else if (this.category.equals("DISCOVERWINDOW_SINGER_ALL")) {
                    this.window.presenter.requestSinger2(this.window.videoAdapter.getRealItemCount(), "singer_all");
                } else if (this.category.equals("mv_all")) {
                    this.window.presenter.requestPlaylists(this.window.videoAdapter.getRealItemCount());
                }
            }
        }
    }

    /**
     * Retry action for the empty or error state. It shows the loading dialog (onMvPlaylistEvent
     * dismisses it) and the list, then reloads the first page for the singer and mv_hot
     * categories.
     */
    public static final class RetryClickListener implements EmptyLayout.OnRetryClickListener {
        final String category;
        final MvAllWindow window;

        public RetryClickListener(MvAllWindow mvAllWindow, String category) {
            this.window = mvAllWindow;
            this.category = category;
        }

        @Override
        public final void onClick() {
            DialogUtils.showLoading(this.window.getContext(), "");
            this.window.showVideoList();
            if (this.category.equals("singer")) {
                this.window.presenter.requestSinger2(0, "singer_all");
            } else if (this.category.equals("mv_hot")) {
                this.window.presenter.requestHotMv(0, "mv_hot_all", false);
            }
        }
    }
}
