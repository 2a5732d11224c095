/*
 * Watches the video results scroll view. Near the bottom it asks once for the next page of videos,
 * and on every scroll change it posts the current vertical offset. hasMore is shared with
 * SearchVideoWindow, which sets it back to true when a page is added.
 */
package com.lanvevan.free.view.search;

import android.support.v4.widget.NestedScrollView;

import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.OffsetEvent;
import com.lanvevan.free.event.VideoSearchEvent;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.utils.ToastUtils;

final class VideoScrollListener implements NestedScrollView.OnScrollChangeListener {

    final SearchVideoWindow window;

    VideoScrollListener(SearchVideoWindow searchVideoWindow) {
        window = searchVideoWindow;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Near the bottom: request the next page once until new results arrive
        if (scrollY >= scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight() - 80) {
            // The trigger is 80 pixels above the end. For content 3000 tall in a view 1000 tall,
            // any scrollY of 1920 or more triggers. The event is logged on every such callback,
            // even when no request is sent.
            Analytics.logEvent("search_list_more");
            if (window.hasMore) {
                EventBusHelper.init();
                // VideoSearchEvent(1) requests the next page, while the filter listeners post 0
                // for a new search. hasMore is cleared right after so the request is not repeated.
                EventBusHelper.post(new VideoSearchEvent(1));
                window.hasMore = false;
                ToastUtils.show(window.getResources().getString(R.string.mv_search_load_more), window.getContext());
            }
        }
        // Posted for every scroll change, including those that trigger loading.
        EventBusHelper.init();
        EventBusHelper.post(new OffsetEvent(scrollY));
    }
}
