/*
 * Handles a song search: the songs are converted with the source tag "ym", songSearchPage is
 * advanced and the list is posted as MVListEvent type 1, even when empty. With withVideos set it
 * also stores nextPageTokenVideo and posts the videos as type 2 if there are any. A bad response
 * posts a type-1 event with code 0 and a null list; a thrown error posts code 2. The HTTP code, or
 * 0, is logged to analytics.
 */
package com.lanvevan.free.presenter;

import android.util.Log;

import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MVListEvent;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class SongSearchCallback implements Callback<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> {

    final MVPresenter presenter;
    final String keyword;
    final boolean withVideos;

    public SongSearchCallback(MVPresenter presenter, String keyword, boolean withVideos) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.withVideos = withVideos;
    }

    @Override
    public void onResponse(Call<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> call, Response<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> response) {
        if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null) {
            com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse searchResponse = response.body().getData();
            List<MVEntity> songs = MvConverter.fmItemsToMvEntities(searchResponse.getSongs(), false, "ym");
            // Advanced on every valid response, even one with no songs.
            presenter.songSearchPage++;

            EventBusHelper.prepare();
            EventBusHelper.post(new MVListEvent(songs, 0, 1, keyword));
            // The video branch updates the token but not videoSearchPage, which only
            // VideoSearchCallback and search2 advance.
            if (withVideos) {
                presenter.nextPageTokenVideo = searchResponse.getNextPageTokenVideo();
                List<MVEntity> videos = MvConverter.fmItemsToMvEntities(searchResponse.getVideos(), false, "yv");
                if (!videos.isEmpty()) {
                    EventBusHelper.prepare();
                    EventBusHelper.post(new MVListEvent(videos, 0, 2, keyword));
                }
            }

            if (songs.isEmpty()) {
                Analytics.logEmptyResult("search_songs");
            } else {
                Analytics.logSearchResult(true, 200);
            }
        } else {
            notifySearchFailure(call, response.raw().code(), null);
        }
    }

    @Override
    public void onFailure(Call<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> call, Throwable t) {
        notifySearchFailure(call, 0, t);
    }

    private void notifySearchFailure(Call<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> call, int code, Throwable t) {
        Log.d(MVPresenter.TAG, "search fail, url:" + call.request().url());
        if (t != null) {
            Log.d(MVPresenter.TAG, StringUtils.nullToEmpty(t.getMessage()));
        }
        Analytics.logSearchResult(false, code);

        // t is null only when a response arrived but failed the checks; that case posts code 0,
        // while a thrown error posts code 2.
        if (t == null) {
            EventBusHelper.prepare();
            EventBusHelper.post(new MVListEvent(null, 0, 1, keyword));
        } else {
            EventBusHelper.prepare();
            EventBusHelper.post(new MVListEvent(null, 2, 1, keyword));
        }
    }
}
