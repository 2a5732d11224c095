/*
 * Stores a selected position; the constructor's position argument becomes selectedPosition.
 */
package com.lanvevan.free.event;

public final class ItemSelectEvent {
    public int selectedPosition;

    public ItemSelectEvent(int position) {
        this.selectedPosition = position;
    }
}
