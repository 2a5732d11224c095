/*
 * Bundles up to two MVEntity lists, albums, playlists, a position, a state and a keyword. The
 * constructor is private, so instances come from three factories: createBasic passes all lists as
 * null to createFull, createFull fixes state at 0, and createForState places a single list
 * according to the state.
 */
package com.lanvevan.free.event.mv;

import com.lanvevan.free.entity.mv.Album;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;

import java.util.List;

public final class MvMultiEvent {
    public List<MVEntity> primaryMvList;
    public List<MVEntity> secondaryMvList;

    public List<Album> albums;
    public List<MvPlaylistEntity> playlists;
    public int position;
    public int state;
    public String keyword;

    private MvMultiEvent(List<MVEntity> primaryMvList, List<MVEntity> secondaryMvList, List<Album> albums, List<MvPlaylistEntity> playlists, int position, int state,String keyword) {
        this.primaryMvList = primaryMvList;
        this.secondaryMvList = secondaryMvList;
        this.albums = albums;
        this.position = position;
        this.state = state;
        this.keyword = keyword;
        this.playlists = playlists;
    }

    public static MvMultiEvent createBasic(int position, String keyword) {
        return createFull(null, null, null, null, position,keyword);
    }

    // State 1 fills the primary list, any other state the secondary one
    public static MvMultiEvent createForState(List<MVEntity> list, int position, int state,String keyword) {


        // For example, state 2 gives a null primaryMvList and sets secondaryMvList to list, with
        // albums and playlists null.
        return state == 1 ? new MvMultiEvent(list, null, null, null, position, state,keyword) : new MvMultiEvent(null, list, null, null, position, state,keyword);
    }
    /**
     * State is always 0 here, so any nonzero state must come from createForState.
     */
    public static MvMultiEvent createFull(List<MVEntity> primaryMvList, List<MVEntity> secondaryMvList, List<Album> albums, List<MvPlaylistEntity> playlists, int position, String keyword) {

        return new MvMultiEvent(primaryMvList, secondaryMvList, albums, playlists,position, 0,keyword);
    }
}
