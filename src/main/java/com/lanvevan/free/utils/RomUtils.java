package com.lanvevan.free.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Vendor ROMs (MIUI, EMUI, Flyme, ColorOS, Funtouch, 360) keep the floating-window permission
 * in their own app-ops switch, even on old Android versions where stock Android grants it at
 * install.
 */
public class RomUtils {
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden in the SDK.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isSpecialRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        return manufacturer.contains("xiaomi")
                || manufacturer.contains("huawei")
                || manufacturer.contains("honor")
                || manufacturer.contains("meizu")
                || manufacturer.contains("oppo")
                || manufacturer.contains("vivo")
                || manufacturer.contains("qiku")
                || manufacturer.contains("360")
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme"));
    }

    /**
     * From API 23 the standard overlay setting; before that the ROM's app-ops switch, read
     * through the hidden checkOp. If it cannot be read the permission counts as granted, as on
     * stock Android.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                Object mode = checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Process.myUid(),
                        context.getPackageName());
                return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
