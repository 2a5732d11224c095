package com.lanvevan.free.common;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the drag handle of a row is touched, so the list can start dragging that row.
 */
public interface ItemSelectListener {
    void startDrag(RecyclerView.ViewHolder holder);
}
