package com.lanvevan.free.view.search;

import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.model.SearchList;

final class SearchWindow$7 implements ItemClickListener {
    final SearchWindow window;

    SearchWindow$7(SearchWindow searchWindow) {
        window = searchWindow;
    }

    @Override
    public final void onItemClick(int position) {
        // Only the upper bound is checked. Unlike a suggestion click, this search does not add the
        // keyword to history again.
        if (position <= window.suggestAdapter.getItemCount() - 1) {
            window.keyword = ((SearchList) window.suggestAdapter.getItem(position)).getKeyword();
            Analytics.logSearch();
            window.search(window.keyword);
        }
    }
}
