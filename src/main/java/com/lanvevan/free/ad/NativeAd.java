package com.lanvevan.free.ad;

/**
 * One loaded native ad as it sits in the adapters' item lists. `ad` is the network's own object:
 * an AdMob NativeAppInstallAd or NativeContentAd, or a Facebook NativeAd.
 */
public class NativeAd {
    public Object ad;

    public NativeAd(Object ad) {
        this.ad = ad;
    }
}
