/*
 * Receives the single message that showMessagePopup requests on attempt 1 and passes it to
 * NotificationPresenter.saveMessage, so a later retry can find it in the adapter. Non-200
 * responses and failures save nothing, and the retries go on until they run out.
 */
package com.lanvevan.free.presenter;

import com.alibaba.fastjson.JSON;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.NotificationMessageJson;
import com.lanvevan.free.retrofit.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SingleMessageCallback implements Callback<CommonResponse<NotificationMessageJson>> {
    final NotificationPresenter presenter;

    SingleMessageCallback(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(
            Call<CommonResponse<NotificationMessageJson>> call,
            Response<CommonResponse<NotificationMessageJson>> response) {
        new StringBuilder("getNotificationMessages onResponse:  code=").append(response.raw().code());
        // Status 200 alone is not enough: a null body or null data is skipped, because saveMessage
        // converts the json right away.
        if (response.raw().code() == 200 && response.body() != null && response.body().getData() != null) {
            NotificationMessageJson json = response.body().getData();
            new StringBuilder("handleResponseData: json = ").append(JSON.toJSONString(json));
            // Analytics records only responses that actually carried a message.
            AnalyticsLogger.logEvent("push_msg_received_from_api");
            presenter.saveMessage(json);
        }
    }

    @Override
    public final void onFailure(Call<CommonResponse<NotificationMessageJson>> call, Throwable t) {
        new StringBuilder("getNotificationMessages onFailure: t = ").append(t.toString());
    }
}
