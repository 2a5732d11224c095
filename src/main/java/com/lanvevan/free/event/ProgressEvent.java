/*
 * The field defaults to 1, but the single constructor always overwrites it.
 */
package com.lanvevan.free.event;

public final class ProgressEvent {

    public int progress = 1;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

}
