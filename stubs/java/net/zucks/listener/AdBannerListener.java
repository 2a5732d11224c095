// Stand-in for the Zucks Ad Network SDK's AdBannerListener (net.zucks.listener): banner callbacks,
// all empty by default.
package net.zucks.listener;

import net.zucks.view.AdBanner;

public abstract class AdBannerListener {
    public void onReceiveAd(AdBanner banner) {
    }

    public void onFailure(AdBanner banner, Exception exception) {
    }

    public void onTapAd(AdBanner banner) {
    }
}
