// Stand-in for Google Mobile Ads' RewardedVideoAd (play-services-ads); instances come from
// MobileAds.getRewardedVideoAdInstance and never load nor reward.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void setImmersiveMode(boolean immersiveMode);
}
