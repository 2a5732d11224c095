/*
 * A final class with no fields, so only its type carries meaning.
 */
package com.lanvevan.free.event;

public final class BackPressEvent {
}
