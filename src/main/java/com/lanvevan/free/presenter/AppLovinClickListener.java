package com.lanvevan.free.presenter;

import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.utils.CountdownToast;

/**
 * On click, stops the countdown toast and drops the held AppLovin ad, so the next null check
 * allows a fresh load.
 */
public final class AppLovinClickListener implements com.applovin.c.b_2 {

    final AdPresenter presenter;

    public AppLovinClickListener(AdPresenter presenter2) {
        presenter = presenter2;
    }

    @Override
    public void a(com.applovin.c.a_2 ad) {
        CountdownToast.getInstance().cancelCountdown();
        AnalyticsLogger.log("click_applovin_welcome");
        presenter.interstitialPending = false;
        presenter.applovinInterstitial = null;
    }
}
