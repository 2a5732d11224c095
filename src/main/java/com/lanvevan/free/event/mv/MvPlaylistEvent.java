/*
 * Carries a success flag, playlist entities, an int total and a keyword, all public and stored as
 * given.
 */
package com.lanvevan.free.event.mv;

import com.lanvevan.free.entity.mv.MvPlaylistEntity;

import java.util.List;

public final class MvPlaylistEvent {
    public boolean success;
    public List<MvPlaylistEntity> playlistEntities;

    public int total;
    public String keyword;

    public MvPlaylistEvent(boolean success, List<MvPlaylistEntity> playlistEntities, int total, String keyword) {
        this.success = success;
        this.playlistEntities = playlistEntities;
        this.total = total;
        this.keyword = keyword;
    }
    @Override
    public String toString() {
        // toString leaves out total and keyword and labels itself MVPlaylistEvent rather than
        // using the class name.
        return "MVPlaylistEvent{" +
                "success=" + success +
                ", playlistEntities=" + playlistEntities +
                '}';
    }
}
