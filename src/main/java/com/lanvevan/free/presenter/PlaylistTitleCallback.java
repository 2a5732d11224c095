/*
 * Handles a titled list request: a valid non-empty response posts MvListTitleEvent code 0 with the
 * converted entities and stores the raw items in the presenter's cache under mvListCacheKey. A bad
 * or empty response posts code 0 with a null list, a transport error posts code 1, and the title
 * is echoed in every event.
 */
package com.lanvevan.free.presenter;

import com.alibaba.fastjson.JSON;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.event.MvListTitleEvent;
import com.lanvevan.free.utils.MvConverter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class PlaylistTitleCallback implements Callback<com.lanvevan.free.retrofit.CommonResponse<List<FMItem>>> {

    final MVPresenter presenter;
    final String title;

    public PlaylistTitleCallback(MVPresenter presenter, String title) {
        this.presenter = presenter;
        this.title = title;
    }

    @Override
    public void onResponse(Call<com.lanvevan.free.retrofit.CommonResponse<List<FMItem>>> call, Response<com.lanvevan.free.retrofit.CommonResponse<List<FMItem>>> response) {
        if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
            List<FMItem> result = response.body().getData();
            EventBusHelper.prepare();
            EventBusHelper.post(new MvListTitleEvent(0, MvConverter.fmItemsToMvEntities(result, false, null), title));
            if (result != null && !result.isEmpty()) {
                // The presenter's cache instance and mvListCacheKey are read when the response
                // arrives, so a call that changes either in the meantime sends this write there.
                presenter.cache.remove(presenter.mvListCacheKey);
                String fmTracksJson = JSON.toJSONString(result);
                presenter.cache.put(presenter.mvListCacheKey, fmTracksJson);
            }
        } else {
            EventBusHelper.prepare();
            EventBusHelper.post(new MvListTitleEvent(0, null, title));
        }
    }

    @Override
    public void onFailure(Call<com.lanvevan.free.retrofit.CommonResponse<List<FMItem>>> call, Throwable t) {
        EventBusHelper.prepare();
        EventBusHelper.post(new MvListTitleEvent(1, null, title));
    }
}
