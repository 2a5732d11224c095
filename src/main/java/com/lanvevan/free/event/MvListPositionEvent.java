/*
 * Pairs an MVEntity list with an int position that is never checked against the list's size.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

import java.util.List;

public final class MvListPositionEvent {

    public List<MVEntity> mvEntities;
    public int position;

    public MvListPositionEvent(List<MVEntity> mvEntities, int position) {
        this.mvEntities = mvEntities;
        this.position = position;
    }
}
