/*
 * The default state of 1 is always replaced by the constructor's argument.
 */
package com.lanvevan.free.event;

public final class StateEvent {
    public int state = 1;

    public StateEvent(int state) {
        this.state = state;
    }

}
