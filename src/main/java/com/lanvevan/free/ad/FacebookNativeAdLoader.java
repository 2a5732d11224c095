package com.lanvevan.free.ad;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.lanvevan.free.analytics.AnalyticsLogger;

/**
 * The Facebook native loader of one list type. Each load asks a NativeAdsManager for up to count
 * ads and hands each unique one to the callback wrapped in a NativeAd.
 */
public class FacebookNativeAdLoader implements NativeAdsManager.Listener {
    private final Context context;
    private final String unitId;
    private final String listType;
    private AdCallback adCallback;
    private NativeAdsManager adsManager;

    public FacebookNativeAdLoader(Context context, String unitId, String listType) {
        this.context = context;
        this.unitId = unitId;
        this.listType = listType;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * A new manager per load, since the count is fixed when the manager is made.
     */
    public void loadAds(int count) {
        adsManager = new NativeAdsManager(context, unitId, count);
        adsManager.setListener(this);
        AnalyticsLogger.log("loading_facebook_native_" + listType);
        adsManager.loadAds();
    }

    @Override
    public void onAdsLoaded() {
        int count = adsManager.getUniqueNativeAdCount();
        AnalyticsLogger.log("loaded_facebook_native_" + listType);
        for (int i = 0; i < count; i++) {
            com.facebook.ads.NativeAd ad = adsManager.nextNativeAd();
            if (ad != null && adCallback != null) {
                adCallback.onNativeAdLoaded(listType, new NativeAd(ad));
            }
        }
    }

    @Override
    public void onAdError(AdError error) {
        AnalyticsLogger.log("error_facebook_native_" + listType + "_" + error.getErrorCode());
    }
}
