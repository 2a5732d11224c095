/*
 * Holds an MVEntity list, an int state and an int rank; the two-argument path goes through the
 * static create factory and leaves rank at 0.
 */
package com.lanvevan.free.event.mv;

import com.lanvevan.free.entity.mv.MVEntity;

import java.util.List;

public final class MvRankEvent {
    public int state;
    public List<MVEntity> mvEntities;

    public int rank;

    private MvRankEvent(List<MVEntity> list, int state) {
        this.mvEntities = list;
        this.state = state;
    }
    public static MvRankEvent create(List<MVEntity> list, int state) {
        return new MvRankEvent(list, state);
    }

    /**
     * This public constructor is the only way to set rank at construction.
     */
    public MvRankEvent(List<MVEntity> list, int state,int rank) {
        this.mvEntities = list;
        this.state = state;
        this.rank = rank;
    }
    @Override
    public String toString() {
        return "MVRankEvent{" +
                "state=" + state +
                ", mvEntity=" + mvEntities +
                '}';
    }
}
