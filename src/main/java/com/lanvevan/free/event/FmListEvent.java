/*
 * Holds a list of FM items and an int position, both stored without any bounds check.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.FMItem;

import java.util.List;

public final class FmListEvent {
    public List<FMItem> fmItems;
    public int position;

    public FmListEvent(List<FMItem> fmItems, int position) {
        this.fmItems = fmItems;
        this.position = position;
    }
}
