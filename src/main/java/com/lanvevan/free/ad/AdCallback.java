package com.lanvevan.free.ad;

/**
 * Receives the native ads a loader brings in, one call per ad, with the list type ("main" or
 * "playlist") the loader was made for.
 */
public interface AdCallback {
    void onNativeAdLoaded(String listType, NativeAd ad);
}
