/*
 * Handles a video search: the videos are converted, with the "yv" source tag only when
 * hasVideoSource is set, then videoSearchPage and nextPageTokenVideo are updated on the presenter
 * and the list is posted as MVListEvent type 2. Bad responses and thrown errors go to one failure
 * path that posts a null list with code 0 or 2.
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

public final class VideoSearchCallback implements Callback<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> {

    final MVPresenter presenter;
    final boolean hasVideoSource;
    final String keyword;

    public VideoSearchCallback(MVPresenter presenter, boolean hasVideoSource, String keyword) {
        this.presenter = presenter;
        this.hasVideoSource = hasVideoSource;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(Call<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> call, Response<com.lanvevan.free.retrofit.CommonResponse<com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse>> response) {
        // Any non-success HTTP status, non-200 body status or missing data counts as failure, and
        // the presenter's page state is left untouched.
        if (!response.raw().isSuccessful() || response.body() == null || response.body().getStatus() != 200 || response.body().getData() == null) {
            notifySearchFailure(call, response.raw().code(), null);
            return;
        }

        com.lanvevan.free.retrofit.MVRequestInterface.SearchResponse searchResponse = response.body().getData();
        List<MVEntity> videos = MvConverter.fmItemsToMvEntities(searchResponse.getVideos(), false, hasVideoSource ? "yv" : null);

        // Counter and token advance before the event is posted, so a subscriber that asks for the
        // next page at once sees the new token.
        presenter.videoSearchPage++;
        presenter.nextPageTokenVideo = searchResponse.getNextPageTokenVideo();

        EventBusHelper.prepare();
        // Posted even when empty; only the analytics call differs.
        EventBusHelper.post(new MVListEvent(videos, 0, 2, keyword));

        if (videos.isEmpty()) {
            Analytics.logEmptyResult("search_videos");
        } else {
            Analytics.logSearchResult(true, 200);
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

        // A failed response (t null) posts code 0 and a thrown error posts code 2, both with type
        // 2 and a null list.
        if (t == null) {
            EventBusHelper.prepare();
            EventBusHelper.post(new MVListEvent(null, 0, 2, keyword));
        } else {
            EventBusHelper.prepare();
            EventBusHelper.post(new MVListEvent(null, 2, 2, keyword));
        }
    }
}
