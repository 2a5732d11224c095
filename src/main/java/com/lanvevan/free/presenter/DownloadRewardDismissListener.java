/*
 * Only logs the user closing the download reward dialog; unlike the ad-free dismiss handler, it
 * stamps no time.
 */
package com.lanvevan.free.presenter;

import android.view.View;

import com.lanvevan.free.analytics.Analytics;

final class DownloadRewardDismissListener implements View.OnClickListener {

    final AdPresenter presenter;

    DownloadRewardDismissListener(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("download_reward_dialog_user_closed");
    }
}
