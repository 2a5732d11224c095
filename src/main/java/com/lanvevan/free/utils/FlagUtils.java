package com.lanvevan.free.utils;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * Device-wide switches read by the views.
 */
public class FlagUtils {

    /**
     * True when the user has turned animations off in the developer options (animator duration
     * scale 0). Before API 26 the setting cannot be read and animations run.
     */
    public static boolean shouldSkipAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled();
    }
}
