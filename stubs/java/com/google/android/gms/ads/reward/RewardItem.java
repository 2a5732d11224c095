// Stand-in for Google Mobile Ads' RewardItem (play-services-ads); the stand-in never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
