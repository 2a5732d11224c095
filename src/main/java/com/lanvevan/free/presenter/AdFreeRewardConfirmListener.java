/*
 * Handles the positive button of the ad-free dialog. It pauses the player and shows the rewarded
 * video tagged as an ad-free reward (rewardType 0). It stamps REWARD_ADS_TIME so that
 * rewardAdsTask waits a full interval before offering again.
 */
package com.lanvevan.free.presenter;

import android.view.View;

import com.lanvevan.free.analytics.Analytics;

final class AdFreeRewardConfirmListener implements View.OnClickListener {

    final AdPresenter presenter;

    AdFreeRewardConfirmListener(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void onClick(View view) {
        presenter.mvPlayerPresenter.pause();
        presenter.rewardedVideoAd.setImmersiveMode(true);
        presenter.rewardType = 0;
        presenter.rewardedVideoAd.show();
        Analytics.logEvent("reward_dialog_confirmed");
        long ms = System.currentTimeMillis();
        presenter.prefs.putLong("REWARD_ADS_TIME", ms);
    }
}
