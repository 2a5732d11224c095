/*
 * Wraps a single int position, stored without any bounds check.
 */
package com.lanvevan.free.event;

public final class PositionEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
