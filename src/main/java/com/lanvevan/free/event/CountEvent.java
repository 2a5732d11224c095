/*
 * Wraps a single mutable int count, stored unchecked, so zero and negatives pass through.
 */
package com.lanvevan.free.event;

public final class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
