/*
 * Wraps one MVEntity in a public, reassignable field set by the constructor.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

public final class MvEntityEvent {
    public MVEntity mvEntity;

    public MvEntityEvent(MVEntity mvEntity) {
        this.mvEntity = mvEntity;
    }

}
