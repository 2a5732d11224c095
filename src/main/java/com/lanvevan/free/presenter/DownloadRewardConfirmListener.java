/*
 * Handles the positive button of the download reward dialog. It pauses the player and shows the
 * rewarded video with rewardType 1, so onRewarded posts a LoadCompleteEvent instead of granting
 * ad-free time.
 */
package com.lanvevan.free.presenter;

import android.view.View;

import com.lanvevan.free.analytics.Analytics;

final class DownloadRewardConfirmListener implements View.OnClickListener {

    final AdPresenter presenter;

    DownloadRewardConfirmListener(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void onClick(View v) {
        presenter.mvPlayerPresenter.pause();
        presenter.rewardedVideoAd.setImmersiveMode(true);
        presenter.rewardType = 1;
        presenter.rewardedVideoAd.show();
        Analytics.logEvent("download_reward_dialog_confirmed");
    }
}
