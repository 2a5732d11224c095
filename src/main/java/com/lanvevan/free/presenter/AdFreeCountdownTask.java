/*
 * Runs the once-per-second countdown of the ad-free reward dialog that AdPresenter.onRewardEvent
 * opens with rewardCountdown set to 5. Each tick that finds the dialog showing lowers the count
 * only when ForegroundTracker.updateForegroundState() returns true. At zero it shows the rewarded
 * video. Otherwise it refreshes the message and reposts the shared rewardCountdownTask.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.utils.ForegroundTracker;
import com.lanvevan.free.view.dialog.AlertDialogBuilder;

final class AdFreeCountdownTask implements Runnable {

    final AdPresenter presenter;

    AdFreeCountdownTask(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void run() {
        // A closed or never-built dialog ends the loop, because nothing gets reposted.
        boolean isDialogActive = false;
        if (presenter.rewardDialog != null) {
            AlertDialogBuilder builder = presenter.rewardDialog;
            isDialogActive = builder.dialog != null && builder.dialog.isShowing();
        }
        if (isDialogActive) {
            // Each counted tick also stamps REWARD_ADS_TIME, so rewardAdsTask's interval keeps
            // restarting while the prompt is up.
            if (ForegroundTracker.updateForegroundState()) {
                presenter.rewardCountdown--;
                long ms = System.currentTimeMillis();
                presenter.prefs.putLong("REWARD_ADS_TIME", ms);
                if (presenter.mvPlayerPresenter.isFloatingShowing()) {
                    presenter.mvPlayerPresenter.hideFloating();
                }
            }
            // When every tick is in the foreground, counting down from 5 reaches 0 on the fifth
            // tick. That tick shows the video as an ad-free reward (rewardType 0).
            if (presenter.rewardCountdown <= 0) {
                presenter.rewardDialog.dismiss();
                presenter.mvPlayerPresenter.pause();
                presenter.rewardedVideoAd.setImmersiveMode(true);
                presenter.rewardType = 0;
                presenter.rewardedVideoAd.show();
                Analytics.logEvent("reward_auto_shown");
                return;
            }
            presenter.rewardDialog.setMessage(
                String.format(presenter.activity.getString(R.string.ad_free_title), presenter.rewardCountdown));
            presenter.rewardDialog.show();
            presenter.handler.postDelayed(presenter.rewardCountdownTask, 1000L);
        }
    }
}
