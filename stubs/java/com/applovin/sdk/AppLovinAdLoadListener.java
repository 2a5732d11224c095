// Stand-in for AppLovin SDK's AppLovinAdLoadListener; the stand-in only ever calls
// failedToReceiveAd(AppLovinErrorCodes.NO_FILL).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
