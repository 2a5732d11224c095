/*
 * Holds the latest tracks of the discover page in three lists, Japan, Europe and Korea. A region
 * missing from the response leaves its list null.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;
import java.util.List;

/**
 * The latest tracks of the discover page, by region.
 */
public class Latest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each list holds backend tracks in the order the server sent them.
     */
    private List<FMItem> japan;
    private List<FMItem> europe;
    private List<FMItem> korea;

    public Latest() {
    }

    public List<FMItem> getJapan() {
        return japan;
    }

    public void setJapan(List<FMItem> japan) {
        this.japan = japan;
    }

    public List<FMItem> getEurope() {
        return europe;
    }

    public void setEurope(List<FMItem> europe) {
        this.europe = europe;
    }

    public List<FMItem> getKorea() {
        return korea;
    }

    public void setKorea(List<FMItem> korea) {
        this.korea = korea;
    }
}
