package com.lanvevan.free.presenter;

import com.google.gson.JsonSyntaxException;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.retrofit.CommonResponse;

import d.Call;
import d.Callback;
import d.Response;

final class ClickReportCallback implements Callback<CommonResponse<String>> {
    final NotificationPresenter presenter;

    ClickReportCallback(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
        // Tracked only for a 200 code with data.
        if (response.a.code() != 200 || response.b == null || response.b.getData() == null);
        else Analytics.track("report_clicked_msg");
    }

    @Override
    public final void onFailure(Call<CommonResponse<String>> call, Throwable t) {
        // A body that fails JSON parsing still counts as reported; other failures are not tracked
        // and the message stays marked clicked.
        if (t instanceof JsonSyntaxException) Analytics.track("report_clicked_msg");
    }
}
