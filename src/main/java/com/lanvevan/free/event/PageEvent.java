/*
 * Wraps one int page number, stored unchecked, so zero and negatives pass through.
 */
package com.lanvevan.free.event;

public final class PageEvent {
    public int page;

    public PageEvent(int page) {
        this.page = page;
    }
}
