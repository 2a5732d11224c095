package com.lanvevan.free.view.search;

import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.view.widget.tab.OnTabSelectListener;

final class SearchWindow$6 implements OnTabSelectListener {
    final SearchWindow window;

    SearchWindow$6(SearchWindow searchWindow) {
        window = searchWindow;
    }

    @Override
    public final void onTabSelect(int position) {
        window.selectTab(position);
    }

    @Override
    public final void onTabReselect(int position) {
        if (position == window.songTab) {
            Analytics.logPage("search_list");
            window.search_song.scrollTo(0, 0);
        } else if (position == window.mvTab) {
            Analytics.logPage("search_list");
            window.search_mv.scrollTo(0, 0);
        } else if (position == window.albumTab) {
            Analytics.logPage("search_album_list");
            window.search_album.scrollTo(0, 0);
        }
    }
}
