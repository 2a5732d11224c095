/*
 * Handles the search-keyword list request: a valid non-empty response posts SearchResultEvent with
 * true and the list, logs success and stores the list in the presenter's cache under
 * searchKeywordsCacheKey. A bad or empty response posts true with a null list; only a transport
 * error posts false.
 */
package com.lanvevan.free.presenter;

import com.alibaba.fastjson.JSON;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.SearchResultEvent;
import com.lanvevan.free.model.SearchList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class SearchKeywordCallback implements Callback<com.lanvevan.free.retrofit.CommonResponse<List<SearchList>>> {

    final MVPresenter presenter;
    public SearchKeywordCallback(MVPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<com.lanvevan.free.retrofit.CommonResponse<List<SearchList>>> call, Response<com.lanvevan.free.retrofit.CommonResponse<List<SearchList>>> response) {
        if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
            List<SearchList> result = response.body().getData();
            EventBusHelper.prepare();
            // The first flag is true for any HTTP response, good or bad; subscribers tell success
            // apart by the list being non-null.
            EventBusHelper.post(SearchResultEvent.create(true, result));
            if (result == null || result.isEmpty()) {
                Analytics.logEmptyResult("search_keywords");
            } else {
                AnalyticsLogger.logEvent("searchKeyword_success");
            }

            if (result != null && !result.isEmpty()) {
                // The cache instance and key are read from the presenter when the response
                // arrives.
                presenter.cache.remove(presenter.searchKeywordsCacheKey);
                String resultJson = JSON.toJSONString(result);
                presenter.cache.put(presenter.searchKeywordsCacheKey, resultJson);
            }
        } else {
            EventBusHelper.prepare();
            EventBusHelper.post(SearchResultEvent.create(true, null));
        }
    }

    @Override
    public void onFailure(Call<com.lanvevan.free.retrofit.CommonResponse<List<SearchList>>> call, Throwable t) {
        EventBusHelper.prepare();
        EventBusHelper.post(SearchResultEvent.create(false, null));
    }
}
