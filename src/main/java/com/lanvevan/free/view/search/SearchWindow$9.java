package com.lanvevan.free.view.search;

import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.model.SearchList;

final class SearchWindow$9 implements ItemClickListener {
    final SearchWindow window;

    SearchWindow$9(SearchWindow searchWindow) {
        window = searchWindow;
    }

    @Override
    public final void onItemClick(int position) {
        if (position >= 0 && position <= window.historyAdapter.getItemCount() - 1) {
            // The suggestion is saved to history before searching. The history list is not
            // reloaded here, unlike after a tag click.
            window.keyword = (String) window.historyAdapter.getItem(position);
            SearchList list = new SearchList();
            list.setKeyword(window.keyword);
            window.dbManager.addSearchList(list);
            window.search(window.keyword);
            Analytics.logSearch();
        }
    }
}
