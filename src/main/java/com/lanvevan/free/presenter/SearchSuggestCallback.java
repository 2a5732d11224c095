/*
 * Reads a search-suggestion response as a generic JSON array and posts a one-element list holding
 * the string form of its second element. Responses with fewer than two elements and transport
 * failures are only logged; no event is posted.
 */
package com.lanvevan.free.presenter;

import android.util.Log;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.search.SearchSuggestEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public final class SearchSuggestCallback implements Callback<List<Object>> {

    final MVPresenter presenter;
    public SearchSuggestCallback(MVPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<List<Object>> call, Response<List<Object>> response) {
        Log.d(MVPresenter.TAG, "onResponse code:" + response.raw().code() + " body:" + response.body());
        if (response == null || response.body() == null) {
            return;
        }
        List<String> result = new ArrayList<>();
        List<Object> bodyData = response.body();
        // The suggestion entry is the second element of the response array
        if (bodyData != null && bodyData.size() > 1) {
            // String.valueOf keeps nested values as their text: a body of ["ro", ["rock", "roll"]]
            // posts the single string "[rock, roll]".
            String keyword = String.valueOf(bodyData.get(1));
            result.add(keyword);
            EventBusHelper.prepare();
            EventBusHelper.post(new SearchSuggestEvent(result));
        }
    }

    @Override
    public void onFailure(Call<List<Object>> call, Throwable t) {
        Log.d(MVPresenter.TAG, "onFailure");
    }
}
