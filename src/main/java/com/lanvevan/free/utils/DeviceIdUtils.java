package com.lanvevan.free.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with the startup config request.
 */
public class DeviceIdUtils {

    /**
     * The device's ANDROID_ID, or "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
