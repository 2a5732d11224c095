/*
 * Wraps one int offset, stored as given with no range check.
 */
package com.lanvevan.free.event;

public final class OffsetEvent {
    public int offset;

    public OffsetEvent(int offset) {
        this.offset = offset;
    }
}
