package com.lanvevan.free.presenter;

import com.lanvevan.free.event.AdInterstitialShowEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.utils.CountdownToast;

/**
 * adDisplayed posts the show event. adHidden posts the hide event, cancels the countdown toast, clears the pending
 * flag and drops the held AppLovin ad.
 */
public final class AppLovinStateListener implements com.applovin.sdk.AppLovinAdDisplayListener {

    final AdPresenter presenter;

    public AppLovinStateListener(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void adDisplayed(com.applovin.sdk.AppLovinAd ad) {
        EventBusHelper.getInstance();
        EventBusHelper.post(new AdInterstitialShowEvent(true));
    }

    @Override
    public void adHidden(com.applovin.sdk.AppLovinAd ad) {
        CountdownToast.getInstance().cancelCountdown();
        EventBusHelper.getInstance();
        EventBusHelper.post(new AdInterstitialShowEvent(false));
        presenter.interstitialPending = false;
        presenter.applovinInterstitial = null;
    }
}
