package com.lanvevan.free.view.search.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Row-click callback of the MV lists: the holder that was tapped and the item it shows.
 */
public interface SearchAdapter {
    void onItemClick(RecyclerView.ViewHolder holder, Object data);
}
