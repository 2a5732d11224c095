package com.lanvevan.free.entity;

/**
 * Posted when a tag of a search filter list is chosen, with its position in the list.
 */
public final class TagSelectedEvent {
    public int position;

    public TagSelectedEvent(int position) {
        this.position = position;
    }
}
