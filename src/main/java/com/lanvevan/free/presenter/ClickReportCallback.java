/*
 * Retrofit callback for the click report that NotificationPresenter.markClicked enqueues. Its only
 * effect is to record the analytics event "report_clicked_msg" when the report is judged
 * delivered; it never changes presenter state.
 */
package com.lanvevan.free.presenter;

import com.google.gson.JsonSyntaxException;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.retrofit.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ClickReportCallback implements Callback<CommonResponse<String>> {
    final NotificationPresenter presenter;

    ClickReportCallback(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
        // The event is tracked only when the raw HTTP code is 200 and both the body and its data
        // are non-null. Any other response takes the empty branch and does nothing.
        if (response.raw().code() != 200 || response.body() == null || response.body().getData() == null);
        else Analytics.track("report_clicked_msg");
    }

    @Override
    public final void onFailure(Call<CommonResponse<String>> call, Throwable t) {
        // A failure caused by JSON parsing is tracked the same as a success; every other failure
        // is ignored.
        if (t instanceof JsonSyntaxException) Analytics.track("report_clicked_msg");
    }
}
