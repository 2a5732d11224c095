// Stand-in for AppLovin SDK's AppLovinAd: a loaded ad; the stand-in ad service never delivers one.
package com.applovin.sdk;

public interface AppLovinAd {
}
