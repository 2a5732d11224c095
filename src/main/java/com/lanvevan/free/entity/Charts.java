/*
 * Holds three FMItem lists, each null until its setter is called. The getters return the stored
 * list itself, so changes a caller makes to it show in this object.
 */
package com.lanvevan.free.entity;

import com.lanvevan.free.entity.mv.FMItem;

import java.io.Serializable;
import java.util.List;

/**
 * The three chart lists of the discover page.
 */
public class Charts implements Serializable {
    /**
     * Keeping this at 1 lets stored serialized copies still load; changing it makes them
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private List<FMItem> oricon;
    private List<FMItem> billboard;
    private List<FMItem> mnet;

    public Charts() {
    }

    public List<FMItem> getOricon() {
        return oricon;
    }

    public void setOricon(List<FMItem> oricon) {
        this.oricon = oricon;
    }

    public List<FMItem> getBillboard() {
        return billboard;
    }

    public void setBillboard(List<FMItem> billboard) {
        this.billboard = billboard;
    }

    public List<FMItem> getMnet() {
        return mnet;
    }

    public void setMnet(List<FMItem> mnet) {
        this.mnet = mnet;
    }
}
