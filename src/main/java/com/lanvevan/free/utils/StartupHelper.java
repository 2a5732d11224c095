package com.lanvevan.free.utils;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * One-time start-up work deferred from the splash screen: it brings up the AppLovin SDK that
 * the welcome and in-use interstitials and the banners share. Later calls do nothing.
 */
public class StartupHelper {
    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        AppLovinSdk.getInstance(context.getApplicationContext());
    }
}
