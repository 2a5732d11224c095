package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.MVEntity;

import java.util.List;

/**
 * A page of search results for keyword. code is 0 when the request answered (mvList null when the
 * answer held nothing usable) and 2 when it failed; type is 1 for songs and 2 for videos.
 */
public final class MVListEvent {
    public List<MVEntity> mvList;
    public int code;
    public int type;
    public String keyword;

    public MVListEvent(List<MVEntity> mvList, int code, int type, String keyword) {
        this.mvList = mvList;
        this.code = code;
        this.type = type;
        this.keyword = keyword;
    }
}
