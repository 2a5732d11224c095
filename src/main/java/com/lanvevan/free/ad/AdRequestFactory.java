package com.lanvevan.free.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.lanvevan.free.analytics.AnalyticsLogger;

import java.util.Random;

/**
 * AdMob requests. The static part builds the AdRequest every AdMob load uses and rolls the
 * percentage splits; an instance is the AdMob native loader of one list type, which hands each
 * app-install or content ad it gets to the callback wrapped in a NativeAd.
 */
public class AdRequestFactory implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
        NativeContentAd.OnContentAdLoadedListener {
    private static final Random random = new Random();

    private final String listType;
    private final AdLoader adLoader;
    private AdCallback adCallback;

    public AdRequestFactory(Context context, String unitId, final String listType) {
        this.listType = listType;
        this.adLoader = new AdLoader.Builder(context, unitId)
                .forAppInstallAd(this)
                .forContentAd(this)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AnalyticsLogger.log("error_admob_native_" + listType + "_" + errorCode);
                    }
                })
                .build();
    }

    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest buildRequest() {
        return create();
    }

    public static AdRequest newAdRequest() {
        return create();
    }

    /**
     * A fresh roll of 0..99 against the percentage: 100 is always in, 0 or less never, 30 in
     * about three calls out of ten.
     */
    public static boolean isInPercentage(int percent) {
        return random.nextInt(100) < percent;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * Asks AdMob for up to count ads; each one that fills arrives on its own.
     */
    public void loadAds(int count) {
        AnalyticsLogger.log("loading_admob_native_" + listType);
        adLoader.loadAds(create(), count);
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        deliver(ad);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        deliver(ad);
    }

    private void deliver(Object ad) {
        AnalyticsLogger.log("loaded_admob_native_" + listType);
        if (adCallback != null) {
            adCallback.onNativeAdLoaded(listType, new NativeAd(ad));
        }
    }
}
