/*
 * Bundles an MVEntity list, a position and a title string.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

import java.util.List;

public final class MvListTitleEvent {
    public List<MVEntity> mvList;

    public int position;
    public String title;

    /**
     * The arguments come as position, list, title, and list is stored in mvList.
     */
    public MvListTitleEvent(int position, List<MVEntity> list, String title) {

        this.mvList = list;
        this.position = position;
        this.title = title;
    }
}
