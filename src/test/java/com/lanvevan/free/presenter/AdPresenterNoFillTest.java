/*
 * Checks, under Robolectric, that the application's shared AdPresenter passes a failed
 * interstitial load to whatever AdListener sits in its interstitialListener field, first for
 * AppLovin and then for AdMob. The test swaps in a recording listener and triggers each load. It
 * then drains the main looper so posted callbacks run, and checks the recorded error codes in
 * order.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.applovin.sdk.AppLovinErrorCodes;
import com.lanvevan.free.activity.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Ad services are not rebuilt: each interstitial load ends in "no fill" at AdPresenter's listener. */
@RunWith(RobolectricTestRunner.class)
public class AdPresenterNoFillTest {

    @Test
    public void interstitialLoadsReportNoFillToTheListener() {
        // The presenter is the one held by the running MainApplication, so its fields are the ones
        // the rest of the app sees during this test.
        AdPresenter presenter = ((MainApplication) RuntimeEnvironment.getApplication()).adPresenter;
        final List<Integer> errors = new ArrayList<>();
        // Replacing the field routes later failure callbacks into errors. Only onAdFailedToLoad is
        // overridden, so other callbacks keep AdListener's default behaviour.
        presenter.interstitialListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                errors.add(errorCode);
            }
        };

        presenter.loadApplovinInterstitial();
        // Idling runs whatever was posted to the main looper, so the failure has been delivered
        // before the size is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(AppLovinErrorCodes.NO_FILL, (int) errors.get(0));

        // AdMob: the delayed load task and the retry load it through loadAdmobInterstitial alone.
        presenter.loadAdmobInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // The AdMob error lands at index 1 because the AppLovin error from the first load stays at
        // index 0.
        assertEquals(2, errors.size());
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, (int) errors.get(1));
        // After the failed load the presenter is expected to hold no AdMob interstitial.
        assertNull(presenter.admobInterstitial);
    }
}
