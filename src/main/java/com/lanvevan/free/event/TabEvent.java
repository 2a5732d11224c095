package com.lanvevan.free.event;

public final class TabEvent {
    public int tab;

    /**
     * The tab is stored unchecked.
     */
    public TabEvent(int tab) {
        this.tab = tab;
    }
}
