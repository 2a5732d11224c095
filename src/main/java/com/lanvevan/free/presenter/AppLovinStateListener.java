package com.lanvevan.free.presenter;

import com.lanvevan.free.event.AdInterstitialShowEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.utils.CountdownToast;

/**
 * b posts the show event. a posts the hide event, cancels the countdown toast, clears the pending
 * flag and drops the held AppLovin ad.
 */
public final class AppLovinStateListener implements com.applovin.c.c_2 {

    final AdPresenter presenter;

    public AppLovinStateListener(AdPresenter adPresenter) {
        this.presenter = adPresenter;
    }

    @Override
    public void b(com.applovin.c.a_2 ad) {
        EventBusHelper.getInstance();
        EventBusHelper.post(new AdInterstitialShowEvent(true));
    }

    @Override
    public void a(com.applovin.c.a_2 ad) {
        CountdownToast.getInstance().cancelCountdown();
        EventBusHelper.getInstance();
        EventBusHelper.post(new AdInterstitialShowEvent(false));
        presenter.interstitialPending = false;
        presenter.applovinInterstitial = null;
    }
}
