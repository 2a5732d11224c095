/*
 * Receives the full list of notification messages from the API and hands each one to
 * NotificationPresenter.saveMessage, which stores it and updates the shared message adapter.
 * Non-200 responses and failures leave the stored messages and the adapter unchanged.
 */
package com.lanvevan.free.presenter;

import com.alibaba.fastjson.JSON;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.NotificationMessageJson;
import com.lanvevan.free.retrofit.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class MessageListCallback implements Callback<CommonResponse<List<NotificationMessageJson>>> {
    final NotificationPresenter presenter;

    public MessageListCallback(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(
            Call<CommonResponse<List<NotificationMessageJson>>> call,
            Response<CommonResponse<List<NotificationMessageJson>>> response) {
        new StringBuilder("getNotificationMessages onResponse:  code=").append(response.raw().code());
        // All three checks are needed: a 200 status can still carry a null body or null data, and
        // iterating null data would throw.
        if (response.raw().code() == 200 && response.body() != null && response.body().getData() != null) {
            List<NotificationMessageJson> jsonList = response.body().getData();
            new StringBuilder("handleResponseData: json list = ").append(JSON.toJSONString(jsonList));
            AnalyticsLogger.logEvent("push_msgs_received_from_api");
            // Messages are saved in server order. Because saveMessage inserts each new visible
            // message at index 0, a list of A, B, C ends up as C, B, A at the top of the adapter.
            for (NotificationMessageJson json : jsonList) presenter.saveMessage(json);
        }
    }

    @Override
    public final void onFailure(Call<CommonResponse<List<NotificationMessageJson>>> call, Throwable t) {
        new StringBuilder("getNotificationMessages onFailure: t = ").append(t.toString());
    }
}
