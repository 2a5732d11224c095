package com.lanvevan.free.entity;

import com.lanvevan.free.entity.mv.FMItem;

import java.util.List;

/**
 * A page of the latest tracks of one region (type). status is 0 when the answer came (items null
 * when it was unusable), 1 when the request failed and 2 when offline; offset -1 marks the cached
 * copy of the first page.
 */
public final class LatestEvent {
    public int status;
    public List<FMItem> items;
    public String type;
    public int offset;

    public LatestEvent(int status, List<FMItem> items, String type, int offset) {
        this.status = status;
        this.items = items;
        this.type = type;
        this.offset = offset;
    }
}
