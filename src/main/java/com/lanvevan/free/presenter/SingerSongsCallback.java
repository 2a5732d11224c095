/*
 * Handles a page of a singer's songs: the response must hold a singer and a non-empty song list,
 * which is converted and posted as MvRankEvent code 0 with the page. Page 0 is also stored as raw
 * FMItem JSON in the presenter's cache under singerSongsCacheKey. Any other response posts a null
 * list with code 0 and the page; a transport error posts code 1 through MvRankEvent.create, which
 * carries no page.
 */
package com.lanvevan.free.presenter;

import com.alibaba.fastjson.JSON;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.mv.MvRankEvent;
import com.lanvevan.free.utils.MvConverter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class SingerSongsCallback implements Callback<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.entity.mv.SingerSongs>> {

    final MVPresenter presenter;
    final int page;

    public SingerSongsCallback(MVPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onResponse(Call<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.entity.mv.SingerSongs>> call, Response<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.entity.mv.SingerSongs>> response) {
        // A response with songs but no singer object is treated as failure.
        if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().getSinger() != null && response.body().getData().getSongs() != null && response.body().getData().getSongs().size() > 0) {
            List<FMItem> result = response.body().getData().getSongs();
            List<MVEntity> data = MvConverter.fmItemsToMvEntities(result, false, null);
            EventBusHelper.prepare();
            EventBusHelper.post(new MvRankEvent(data, 0, page));
            AnalyticsLogger.logEvent("request_singer_songs_success");
            // Later pages are posted but not cached, so the cache only ever holds the first page.
            if (page == 0 && result != null && !result.isEmpty()) {
                presenter.cache.remove(presenter.singerSongsCacheKey);
                String fmTracksJson = JSON.toJSONString(result);
                presenter.cache.put(presenter.singerSongsCacheKey, fmTracksJson);
            }
        } else {
            EventBusHelper.prepare();
            EventBusHelper.post(new MvRankEvent(null, 0, page));
            AnalyticsLogger.logEvent("request_singer_songs_fail");
        }
    }

    @Override
    public void onFailure(Call<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.entity.mv.SingerSongs>> call, Throwable t) {
        EventBusHelper.prepare();
        EventBusHelper.post(MvRankEvent.create(null, 1));
        AnalyticsLogger.logEvent("request_singer_songs_fail");
    }
}
