/*
 * Carries a long duration plus a completion flag, with the duration passed first.
 */
package com.lanvevan.free.event;

public final class DurationEvent {

    public boolean completed;
    public long duration;

    public DurationEvent(long duration, boolean completed) {
        this.duration = duration;
        this.completed = completed;
    }

}
