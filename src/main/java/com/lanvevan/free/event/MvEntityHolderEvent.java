/*
 * Stores one MVEntity in a private field that is assigned only in the constructor.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

public final class MvEntityHolderEvent {
    private MVEntity mvEntity;

    public MvEntityHolderEvent(MVEntity mvEntity) {
        this.mvEntity = mvEntity;
    }
}
