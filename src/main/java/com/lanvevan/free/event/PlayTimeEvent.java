/*
 * There is no constructor, so playTime starts at 0 until it is assigned directly.
 */
package com.lanvevan.free.event;

public final class PlayTimeEvent {
    public long playTime;
}
