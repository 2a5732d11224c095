/*
 * A scrolling view that shows song search results in an MvListAdapter and listens on the Otto bus
 * while it is attached to a window. A MvMultiEvent replaces the list with its primary results. An
 * MVListEvent of type 1 appends a further page. Codes 1 and 2 raise a data or network error toast.
 * The hasMore flag is shared with SongScrollListener, which clears it when it requests a page; it
 * is set again here whenever results are added. songPresenter and mvAdapter must be assigned
 * before the events that read them arrive.
 */
package com.lanvevan.free.view.search;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MVListEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.mv.MvListAdapter;

import java.util.List;

public class SearchSongWindow extends NestedScrollView {

    private static final String TAG = SearchSongWindow.class.getSimpleName();
    @BindView(R.id.song_list)
    RecyclerView songList;

    MVPresenter presenter;

    MvPlayerPresenter songPresenter;

    MvListAdapter mvAdapter;

    private List<MVEntity> songs;

    /**
     * Cleared by SongScrollListener when it asks for the next page and set back to true when
     * results are added, so each visit to the bottom sends at most one request.
     */
    boolean hasMore = true;

    public SearchSongWindow(Context context) {
        super(context);
    }

    public SearchSongWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchSongWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Subscribe
    public void onMvLoadEvent(MvMultiEvent event) {
        int position = event.position;
        // The list is emptied for every load event, errors included, so a failed or filtered-out
        // load leaves it blank.
        if (mvAdapter != null) {
            mvAdapter.clearItems();
            mvAdapter.notifyDataSetChanged();
        }
        switch (position) {
            case 0:
                // Only position 0 with state 0 or 1 and pure MP3 allowed fills the list.
                // songPresenter is read whenever that position and state occur, even if mvAdapter
                // is null, so it must be non-null then.
                if ((event.state == 0 || 1 == event.state) && songPresenter.isPureMp3Allowed()) {
                    List<MVEntity> mvList = event.primaryMvList;
                    if (mvList != null && !mvList.isEmpty() && mvAdapter != null) {
                        hasMore = true;
                        songs = mvList;
                        mvAdapter.addItems(songs);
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
            default:
                break;
        }
    }

    /**
     * Appends the next page. Only type 1 results belong to this window; SearchVideoWindow takes
     * type 2. Error codes 1 and 2 toast here whatever the type.
     */
    @Subscribe
    public void onMvSearchResult(MVListEvent event) {
        switch (event.code) {
            case 0:
                if (1 == event.type) {
                    List<MVEntity> mvList = event.mvList;
                    // An empty page does not touch hasMore, so after a scroll request it stays
                    // false and no further pages are asked for.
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

    /**
     * true selects the network error string and false selects the data error string; the chosen
     * string is shown as a toast.
     */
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

    /**
     * Registration on attach and unregistration on detach must stay paired, so events only reach
     * the view while it is in a window.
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
     * A negative position redraws every row; otherwise only that row changes. mvAdapter must be
     * set before this event arrives.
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
