/*
 * Holds one mutable public boolean taken from the constructor, and toString renders it as
 * show=value inside braces.
 */
package com.lanvevan.free.event;

public final class AdInterstitialShowEvent {
    public boolean show;

    public AdInterstitialShowEvent(boolean isShow) {
        this.show = isShow;
    }

    @Override
    public String toString() {
        return "AdInterstitialShowEvent{" +
                "show=" + show +
                '}';
    }
}
