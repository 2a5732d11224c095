package com.lanvevan.free.event;

/**
 * Asks for a video search: position 0 searches again from the start (a filter changed), 1 loads
 * the next page.
 */
public final class VideoSearchEvent {
    public int position;

    public VideoSearchEvent(int position) {
        this.position = position;
    }
}
