// EmulatorDetector replacement (com.framgia.android.emulator, framgia; not served here): tells
// whether the app runs on an emulator from the Build properties, emulator files, installed
// emulator packages and (if asked and allowed) the telephony values; detect() works on its own
// thread and hands the answer to the listener there.
package com.framgia.android.emulator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EmulatorDetector {
    private static final String TAG = "EmulatorDetector";
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd",
            "/fstab.andy", "/ueventd.andy.rc", "/fstab.nox", "/init.nox.rc", "/ueventd.nox.rc"};
    private static final String[] PHONE_NUMBERS = {"15555215554", "15555215556", "15555215558",
            "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570",
            "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582",
            "15555215584"};

    private final Context context;
    private boolean isDebug = false;
    private boolean isTelephony = false;
    private final List<String> mListPackageName = new ArrayList<>(Arrays.asList(
            "com.google.android.launcher.layouts.genymotion", "com.bluestacks", "com.bignox.app",
            "com.vphone.launcher"));

    private EmulatorDetector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EmulatorDetector with(Context context) {
        if (context == null) throw new IllegalArgumentException("Context must not be null.");
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public EmulatorDetector setCheckTelephony(boolean telephony) {
        this.isTelephony = telephony;
        return this;
    }

    public EmulatorDetector addPackageName(String pPackageName) {
        mListPackageName.add(pPackageName);
        return this;
    }

    public void detect(final OnEmulatorDetectorListener pOnEmulatorDetectorListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isEmulator = detect();
                log("This System is Emulator: " + isEmulator);
                if (pOnEmulatorDetectorListener != null) pOnEmulatorDetectorListener.onResult(isEmulator);
            }
        }).start();
    }

    private boolean detect() {
        return checkBasic() || checkFiles() || checkPackageName() || (isTelephony && checkTelephony());
    }

    private boolean checkBasic() {
        boolean result = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.toLowerCase().contains("droid4x")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.equals("vbox86")
                || Build.HARDWARE.toLowerCase().contains("nox")
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.equals("sdk_x86")
                || Build.PRODUCT.equals("vbox86p")
                || Build.PRODUCT.toLowerCase().contains("nox")
                || Build.BOARD.toLowerCase().contains("nox")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        log("Check basic " + result);
        return result;
    }

    /**
     * Only file existence is tested here; the library's advanced check also reads the QEMU driver
     * entries under /proc and the device's IP address.
     */
    private boolean checkFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                log("Check file " + path + " is detected");
                return true;
            }
        }
        return false;
    }

    private boolean checkPackageName() {
        PackageManager packageManager = context.getPackageManager();
        for (String pkgName : mListPackageName) {
            try {
                packageManager.getPackageInfo(pkgName, 0);
                log("Check package " + pkgName + " is detected");
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /**
     * Only the operator name and line number are read here; the library's telephony check also
     * compares the device ID and the subscriber ID against known emulator values.
     */
    private boolean checkTelephony() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) return false;
        try {
            if ("android".equalsIgnoreCase(telephonyManager.getNetworkOperatorName())) return true;
            String number = telephonyManager.getLine1Number();
            for (String phoneNumber : PHONE_NUMBERS) {
                if (phoneNumber.equalsIgnoreCase(number)) return true;
            }
        } catch (SecurityException e) {
            // not allowed on this device
        }
        return false;
    }

    private void log(String str) {
        if (isDebug) Log.d(TAG, str);
    }

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }
}
