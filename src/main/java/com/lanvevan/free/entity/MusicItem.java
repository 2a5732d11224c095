package com.lanvevan.free.entity;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A track handed to a component in its extras under KEY.
 */
public class MusicItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String KEY = "music_item";

    /**
     * Returns null when there are no extras or they hold no MusicItem.
     */
    public static MusicItem getItemFromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Object item = bundle.getSerializable(KEY);
        return item instanceof MusicItem ? (MusicItem) item : null;
    }
}
