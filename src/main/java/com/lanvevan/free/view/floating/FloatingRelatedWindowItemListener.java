/*
 * Handles row clicks for FloatingRelatedWindow. It ignores null data, a null or empty adapter list
 * and items that are not MVEntity. Otherwise it hands the window's whole list and the clicked
 * adapter position to the player presenter as a "floating_related" playlist and shows the player.
 */
package com.lanvevan.free.view.floating;

import android.support.v7.widget.RecyclerView;

import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.view.search.adapter.SearchAdapter;

final class FloatingRelatedWindowItemListener implements SearchAdapter {
    final FloatingRelatedWindow window;

    FloatingRelatedWindowItemListener(FloatingRelatedWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, Object data) {
        if (data == null) {
            return;
        }

        if (window.mvAdapter.mvList == null || window.mvAdapter.mvList.size() <= 0) {
            return;
        }

        if (!(data instanceof MVEntity)) {
            return;
        }
        int position = holder.getAdapterPosition();
        window.playerPresenter.setPlaylist(window.mvAdapter.mvList, position, "floating_related");
        window.playerPresenter.show();
    }
}
