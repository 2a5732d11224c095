package com.lanvevan.free.listener;

/**
 * Implemented by the adapters that report row clicks. Callers use either name; both set the same
 * listener.
 */
public interface ItemClickListener2 {
    void setOnItemClickListener(ItemClickListener listener);

    default void setItemClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
