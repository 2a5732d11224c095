package com.lanvevan.free.view.mv;

import com.lanvevan.free.base.EmptyLayout;
import com.lanvevan.free.utils.DialogUtils;

/**
 * Retry shows the loading dialog and the list again, then reloads the first page. Only the singer
 * and mv_hot categories are reloaded.
 */
public final class MvAllWindow$4 implements EmptyLayout.OnRetryClickListener {
    final String val$category;
    final MvAllWindow val$window;

    public MvAllWindow$4(MvAllWindow mvAllWindow, String str) {
        this.val$window = mvAllWindow;
        this.val$category = str;
    }

    @Override
    public final void onClick() {
        // The next playlist event dismisses this dialog.
        DialogUtils.showLoading(this.val$window.getContext(), "");
        this.val$window.showVideoList();
        if (this.val$category.equals("singer")) {
            this.val$window.presenter.requestSinger2(0, "singer_all");
        } else if (this.val$category.equals("mv_hot")) {
            this.val$window.presenter.requestHotMv(0, "mv_hot_all", false);
        }
    }
}
