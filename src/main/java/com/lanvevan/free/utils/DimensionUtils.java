package com.lanvevan.free.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixel conversion with the given context's display metrics.
 */
public class DimensionUtils {

    public static int toPixels(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return toPixels(context, dp);
    }
}
