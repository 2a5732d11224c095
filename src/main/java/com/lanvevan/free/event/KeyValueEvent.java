/*
 * Pairs two public strings, key and value, each stored exactly as given.
 */
package com.lanvevan.free.event;

public final class KeyValueEvent {

    public String key;
    public String value;

    public KeyValueEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
