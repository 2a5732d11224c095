/*
 * Groups the lists of one user that are synchronised with the server. Each list starts as null and
 * stays null until its setter is called, so readers must check for null as well as for an empty
 * list. The getters return the list that was set, not a copy, so changes made through them show up
 * here.
 */
package com.lanvevan.free.entity;

import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;

import java.util.List;

/**
 * Everything of a user that is synchronised with the server: history, favourites, downloads,
 * collected playlists and the user's own menus.
 */
public class UserPlayList {
    /**
     * History, favourites and downloads all hold backend tracks (FMItem), while playlist holds
     * collected playlists.
     */
    private List<FMItem> history;
    private List<FMItem> favorite;
    private List<FMItem> download;
    private List<MvPlaylistEntity> playlist;
    /**
     * The user's own menus, each a CustomPlayList.
     */
    private List<CustomPlayList> customlist;

    public UserPlayList() {
    }

    public List<FMItem> getHistory() {
        return history;
    }

    public void setHistory(List<FMItem> history) {
        this.history = history;
    }

    public List<FMItem> getFavorite() {
        return favorite;
    }

    public void setFavorite(List<FMItem> favorite) {
        this.favorite = favorite;
    }

    public List<FMItem> getDownload() {
        return download;
    }

    public void setDownload(List<FMItem> download) {
        this.download = download;
    }

    public List<MvPlaylistEntity> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<MvPlaylistEntity> playlist) {
        this.playlist = playlist;
    }

    public List<CustomPlayList> getCustomlist() {
        return customlist;
    }

    public void setCustomlist(List<CustomPlayList> customlist) {
        this.customlist = customlist;
    }
}
