/*
 * Wraps one public message string, stored as given, including null.
 */
package com.lanvevan.free.event;

public final class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
