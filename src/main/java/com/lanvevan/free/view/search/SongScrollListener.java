/*
 * Watches the song results scroll view. Near the bottom it asks once for the next page of songs,
 * and on every scroll change it posts the current vertical offset. hasMore is shared with
 * SearchSongWindow, which sets it back to true when a page is added.
 */
package com.lanvevan.free.view.search;

import android.support.v4.widget.NestedScrollView;

import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.OffsetEvent;
import com.lanvevan.free.event.StateEvent;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.utils.ToastUtils;

final class SongScrollListener implements NestedScrollView.OnScrollChangeListener {

    final SearchSongWindow window;

    SongScrollListener(SearchSongWindow searchSongWindow) {
        window = searchSongWindow;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Near the bottom: request the next page once until new results arrive
        if (scrollY >= scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight() - 80) {
            // The trigger is 80 pixels above the end. For content 2000 tall in a view 800 tall,
            // any scrollY of 1120 or more triggers. The analytics event is logged on every such
            // callback, even when no request is sent.
            Analytics.logEvent("search_song_list_more");
            if (window.hasMore) {
                EventBusHelper.init();
                // StateEvent(1) is the next-page request. hasMore is cleared right after it so
                // that later callbacks at the bottom do not repeat the request.
                EventBusHelper.post(new StateEvent(1));
                window.hasMore = false;
                ToastUtils.show(window.getResources().getString(R.string.mv_search_load_more), window.getContext());
            }
        }
        // Posted for every scroll change, including those that trigger loading.
        EventBusHelper.init();
        EventBusHelper.post(new OffsetEvent(scrollY));
    }
}
