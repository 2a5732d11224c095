package com.lanvevan.free.view.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the checkbox of a list row is checked or unchecked.
 */
public interface SearchBarWidget {
    void onItemChecked(RecyclerView.ViewHolder holder, boolean checked);
}
