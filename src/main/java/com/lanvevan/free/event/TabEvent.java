package com.lanvevan.free.event;

public final class TabEvent {
    public int tab;

    /**
     * The parameter is named position but is stored in tab, unchecked.
     */
    public TabEvent(int position) {
        this.tab = position;
    }
}
