/*
 * Holds a media list and a layout position, exposed only through getters.
 */
package com.lanvevan.free.event;

import android.support.annotation.Keep;

import com.lanvevan.free.entity.mv.MVEntity;

import java.util.List;

/**
 * Keep stops code shrinkers from removing or renaming this class.
 */
@Keep
public class PlayEvent {

    private List<MVEntity> mvList;
    private int layoutPosition;

    public PlayEvent(List<MVEntity> mvList, int layoutPosition) {
        this.mvList = mvList;
        this.layoutPosition = layoutPosition;
    }

    public List<MVEntity> getMvList() {
        return mvList;
    }

    public int getLayoutPosition() {
        return layoutPosition;
    }

}
