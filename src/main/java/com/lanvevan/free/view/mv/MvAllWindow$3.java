package com.lanvevan.free.view.mv;

import android.support.v4.widget.NestedScrollView;

import com.lanvevan.free.R;
import com.lanvevan.free.utils.ToastUtils;

/**
 * Requests the next page for the window's category when scrolling nears the bottom.
 */
public final class MvAllWindow$3 implements NestedScrollView.OnScrollChangeListener {
    final String val$category;
    final MvAllWindow val$window;

    public MvAllWindow$3(MvAllWindow mvAllWindow, String str) {
        this.val$window = mvAllWindow;
        this.val$category = str;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the scroll comes within 80px of the bottom
        if (scrollY >= view.getChildAt(0).getMeasuredHeight() - view.getHeight() - 80 && this.val$window.canLoadMore) {
            String tag = MvAllWindow.TAG;
            // Cleared before the request so further scrolling sends no duplicate request. A
            // successful response sets it again.
            this.val$window.canLoadMore = false;
            ToastUtils.show(this.val$window.getResources().getString(R.string.mv_search_load_more), this.val$window.getContext());
            if (this.val$category.equals("singer")) {
                // The offset is the loaded item count, e.g. 20 items loaded means the next page
                // starts at 20.
                this.val$window.presenter.requestSinger2(this.val$window.videoAdapter.getRealItemCount(), "singer_all");
            } else if (this.val$category.equals("mv_hot")) {
                this.val$window.presenter.requestHotMv(this.val$window.videoAdapter.getRealItemCount(), "mv_hot_all", false);
            } else if (this.val$category.equals("DISCOVERWINDOW_SINGER_ALL")) {
                this.val$window.presenter.requestSinger2(this.val$window.videoAdapter.getRealItemCount(), "singer_all");
            } else if (this.val$category.equals("mv_all")) {
                this.val$window.presenter.requestPlaylists(this.val$window.videoAdapter.getRealItemCount());
            }
        }
    }
}
