/*
 * Logs the user closing the ad-free dialog and stamps REWARD_ADS_TIME, which restarts the interval
 * that rewardAdsTask checks through isAdFreeExpired.
 */
package com.lanvevan.free.presenter;

import android.view.View;

import com.lanvevan.free.analytics.Analytics;

final class AdFreeRewardDismissListener implements View.OnClickListener {

    final AdPresenter presenter;

    AdFreeRewardDismissListener(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("reward_dialog_user_closed");
        long ms = System.currentTimeMillis();
        presenter.prefs.putLong("REWARD_ADS_TIME", ms);
    }
}
