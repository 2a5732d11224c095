/*
 * Carries one mutable child position, stored as given without any range check.
 */
package com.lanvevan.free.event;

public final class CategoryEvent {
    public int childPosition;

    public CategoryEvent(int childPosition) {
        this.childPosition = childPosition;
    }

}
