package com.lanvevan.free.listener;

/**
 * Click on a row of a list adapter, by the row's position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
