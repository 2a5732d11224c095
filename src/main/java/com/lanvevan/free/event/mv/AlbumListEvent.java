/*
 * Pairs an int type with an album list, taking the type first and the list second.
 */
package com.lanvevan.free.event.mv;

import com.lanvevan.free.entity.mv.Album;

import java.util.List;

public final class AlbumListEvent {
    public List<Album> albums;
    public int type;

    public AlbumListEvent(int type, List<Album> albums) {

        this.albums = albums;
        this.type = type;
    }
}
