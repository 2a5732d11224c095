/*
 * Carries a list of MVEntity objects by reference, so later changes to that list show through.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

import java.util.List;

public final class MvListEvent {
    public List<MVEntity> mvEntities;

    public MvListEvent(List<MVEntity> mvEntities) {
        this.mvEntities = mvEntities;
    }

}
