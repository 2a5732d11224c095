/*
 * On an AppLovin ad click, cancels the countdown toast, logs the click, clears interstitialPending
 * and drops applovinInterstitial, so the presenter no longer holds that ad.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.utils.CountdownToast;

public final class AppLovinClickListener implements com.applovin.sdk.AppLovinAdClickListener {

    final AdPresenter presenter;

    public AppLovinClickListener(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void adClicked(com.applovin.sdk.AppLovinAd ad) {
        CountdownToast.getInstance().cancelCountdown();
        AnalyticsLogger.log("click_applovin_welcome");
        presenter.interstitialPending = false;
        presenter.applovinInterstitial = null;
    }
}
