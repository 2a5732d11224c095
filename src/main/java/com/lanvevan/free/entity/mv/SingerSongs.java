/*
 * Pairs a singer with one page of that singer's songs. The singer is held as a playlist entry and
 * the songs as backend tracks.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;
import java.util.List;

/**
 * A singer and a page of the singer's songs.
 */
public class SingerSongs implements Serializable {
    private static final long serialVersionUID = 1L;

    private MvPlaylistEntity singer;
    /**
     * Only the page that was fetched, not every song of the singer.
     */
    private List<FMItem> songs;

    public SingerSongs() {
    }

    public MvPlaylistEntity getSinger() {
        return singer;
    }

    public void setSinger(MvPlaylistEntity singer) {
        this.singer = singer;
    }

    public List<FMItem> getSongs() {
        return songs;
    }

    public void setSongs(List<FMItem> songs) {
        this.songs = songs;
    }
}
