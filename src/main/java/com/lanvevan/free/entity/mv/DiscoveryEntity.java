/*
 * Groups everything the discover page shows so that it can be cached and restored as one object.
 * The charts, the latest tracks by region, two playlist lists and the recommended tracks each come
 * from the server, and each stays null until it is set.
 */
package com.lanvevan.free.entity.mv;

import com.lanvevan.free.entity.Charts;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the discover page shows. It is cached whole under the key "discover".
 */
public class DiscoveryEntity implements Serializable {
    /**
     * Java serialization checks this value when a cached copy is read back, so changing it
     * discards copies written before.
     */
    private static final long serialVersionUID = 1L;

    private Charts charts;
    private Latest latest;
    /**
     * Playlists of popular singers, which differ from the general playlists only in the list they
     * sit in.
     */
    private List<MvPlaylistEntity> hotSingerPlaylists;
    private List<MvPlaylistEntity> genericPlaylist;
    /**
     * Recommended tracks as backend items, not YouTube results.
     */
    private List<FMItem> recommendations;

    public DiscoveryEntity() {
    }

    public Charts getCharts() {
        return charts;
    }

    public void setCharts(Charts charts) {
        this.charts = charts;
    }

    public Latest getLatest() {
        return latest;
    }

    public void setLatest(Latest latest) {
        this.latest = latest;
    }

    public List<MvPlaylistEntity> getHotSingerPlaylists() {
        return hotSingerPlaylists;
    }

    public void setHotSingerPlaylists(List<MvPlaylistEntity> hotSingerPlaylists) {
        this.hotSingerPlaylists = hotSingerPlaylists;
    }

    public List<MvPlaylistEntity> getGenericPlaylist() {
        return genericPlaylist;
    }

    public void setGenericPlaylist(List<MvPlaylistEntity> genericPlaylist) {
        this.genericPlaylist = genericPlaylist;
    }

    public List<FMItem> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<FMItem> recommendations) {
        this.recommendations = recommendations;
    }
}
