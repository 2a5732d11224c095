package com.lanvevan.free.view.search;

import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.model.SearchList;
import com.lanvevan.free.view.widget.TagFlowLayout;

final class SearchWindow$10 implements TagFlowLayout.OnTagClickListener {
    final SearchWindow window;

    SearchWindow$10(SearchWindow searchWindow) {
        window = searchWindow;
    }

    @Override
    public final boolean onTagClick(int position) {
        boolean flag;
        // position indexes searchList, which onSuggestionsEvent sets together with the adapter
        // that produced this tag. Always returns true.
        SearchList list = (SearchList) window.searchList.get(position);
        flag = true;
        if (list != null) {
            window.dbManager.addSearchList(list);
            window.loadHistory();
            window.keyword = list.getKeyword();
            window.search(window.keyword);
            Analytics.logSearch();
        }
        return flag;
    }
}
