/*
 * Handles a tap in the order filter list. It announces the tapped position on the event bus and
 * sets the presenter's order filter from it. It then posts VideoSearchEvent(0) so that a new
 * search runs with that order.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.TagSelectedEvent;
import com.lanvevan.free.event.VideoSearchEvent;
import com.lanvevan.free.listener.ItemClickListener;

final class OrderFilterClickListener implements ItemClickListener {

    private final SearchVideoWindow window;

    OrderFilterClickListener(SearchVideoWindow searchVideoWindow) {
        window = searchVideoWindow;
    }

    @Override
    public final void onItemClick(int position) {
        // SearchVideoWindow.onTagSelected receives this while the window is registered, and uses
        // it to move the order filter highlight.
        EventBusHelper.init();
        EventBusHelper.post(new TagSelectedEvent(position));
        // Position 0 clears the order filter to null. Any position below 0 or above 2 leaves the
        // previous value in place.
        if (position == 0) {
            window.presenter.orderFilter = null;
        } else if (position == 1) {
            window.presenter.orderFilter = "date";
        } else if (position == 2) {
            window.presenter.orderFilter = "viewCount";
        }
        // The search event goes out after orderFilter is set, so the new search sees the new
        // value.
        EventBusHelper.init();
        EventBusHelper.post(new VideoSearchEvent(0));
    }
}
