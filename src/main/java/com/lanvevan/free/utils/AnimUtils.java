package com.lanvevan.free.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Short alpha fades that also set the view's visibility. A view already in the target state is
 * left alone, so repeated binds do not replay the animation.
 */
public class AnimUtils {
    private static final long DURATION_MS = 300L;

    public static void fadeIn(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(DURATION_MS);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    /**
     * The view ends GONE, so it gives up its layout space.
     */
    public static void fadeOut(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(DURATION_MS);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }
}
