package com.lanvevan.free.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lanvevan.free.view.menu.MenuComponent;

import java.util.Collections;

/**
 * Drag-to-reorder for the rows of a custom playlist. Rows move only up and down, and only once the
 * activity calls startDrag from a row's drag handle; long press and swipe do nothing. The new order
 * lives in the adapter's data and is saved by the activity when it stops.
 */
public class MvItemTouchCallback extends ItemTouchHelper.Callback {
    private final MenuComponent adapter;

    public MvItemTouchCallback(MenuComponent adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Moves the dragged entry one step at a time, so a drag from 0 to 2 swaps 0 with 1, then 1
     * with 2, and the entries in between keep their order.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= adapter.data.size() || to >= adapter.data.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(adapter.data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(adapter.data, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
