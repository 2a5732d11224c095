/*
 * Handles a tap in the duration filter. It moves the single selection in timeFilterAdapter to the
 * tapped position, sets presenter.durationFilter and posts VideoSearchEvent(0) to search again.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.VideoSearchEvent;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.listener.ItemClickListener;

final class TimeFilterClickListener implements ItemClickListener {

    private final SearchVideoWindow window;

    TimeFilterClickListener(SearchVideoWindow searchVideoWindow) {
        window = searchVideoWindow;
    }

    @Override
    public final void onItemClick(int position) {
        // Keys 0 to size()-1 are reset before the tapped position is marked. The highlight is
        // changed here directly, not through an event as the order filter does.
        for (int i = 0; i < window.timeFilterAdapter.selectedStates.size(); i++) {
            window.timeFilterAdapter.selectedStates.put(i, false);
        }
        window.timeFilterAdapter.selectedStates.put(position, true);
        window.timeFilterAdapter.notifyDataSetChanged();
        // Position 0 clears the filter to null. Positions outside 0 to 3 keep the previous value.
        if (position == 0) {
            window.presenter.durationFilter = null;
        } else if (position == 1) {
            window.presenter.durationFilter = "short";
        } else if (position == 2) {
            window.presenter.durationFilter = "medium";
        } else if (position == 3) {
            window.presenter.durationFilter = "long";
        }
        // Positions are logged unshifted as 0 to 3, below the tag and order offsets.
        Analytics.logFilterEvent(position);
        EventBusHelper.init();
        EventBusHelper.post(new VideoSearchEvent(0));
    }
}
