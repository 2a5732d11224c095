/*
 * Caches screen size, content size, status bar height and density from an activity in static
 * fields. On top of these it offers dp/px conversion, fade and scale animations, a background
 * colour tween, popup placement and a screen-space hit test. initMetrics fills the cache, and the
 * getters fall back to fixed defaults when it has not run.
 */
package com.lanvevan.free.utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.lanvevan.free.R;

public class DisplayUtils {

    private static final String TAG = DisplayUtils.class.getSimpleName();

    /**
     * -1 marks a value that has not been measured yet.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static int contentWidth = -1;
    private static int contentHeight = -1;

    private static int statusBarHeight = -1;
    /**
     * Conversions use 3 until initMetrics reads the real density.
     */
    private static float density = 3;
    private static int densityDpi;

    /**
     * Runs only once, with screenWidth as the guard. If getScreenWidth is called first, it stores
     * 720 there, and later initMetrics calls measure nothing. contentWidth and contentHeight are 0
     * if the content view has not been laid out yet.
     */
    public static void initMetrics(Activity activity) {
        if (screenWidth == -1) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            density = dm.density;
            densityDpi = dm.densityDpi;

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            // Sizes read from the default display replace the ones read from resources just above.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            View rootView = activity.getWindow().findViewById(android.R.id.content);
            contentWidth = rootView.getWidth();
            contentHeight = rootView.getHeight();

            // The status bar height comes from the platform dimen resource, or is 0 when that
            // resource is absent.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = 0;
            }
        }
    }

    public static int getScreenWidth() {

        if (screenWidth == -1) {
            screenWidth = 720;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {

        if (screenHeight == -1) {
            screenHeight = 1280;
        }
        return screenHeight;
    }

    public static int getStatusBarHeight() {

        if (statusBarHeight == -1) {
            // With the default density of 3 this is 24 × 3 + 0.5, truncated to 72 px.
            statusBarHeight = dpToPx(24);
        }
        return statusBarHeight;
    }

    public static void playAnimation(View view, int animationId) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animationId));
    }


    /**
     * Plays a 500 ms set that fades alpha from 1 to 0 while scaling from 0.5 to 1.5 about the
     * view's centre. The view is set INVISIBLE right after the animation starts.
     */
    public static void playAlphaScaleAnimation(View hidingView) {

        if (hidingView != null) {
            hidingView.setVisibility(View.VISIBLE);
            AnimationSet myAnimationSet = new AnimationSet(true);

            Animation animationFade = new AlphaAnimation(1, 0);
            animationFade.setDuration(500);
            Animation animationZoom = new ScaleAnimation(.5f, 1.5f, .5f, 1.5f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            animationZoom.setDuration(500);
            myAnimationSet.addAnimation(animationFade);
            myAnimationSet.addAnimation(animationZoom);
            hidingView.startAnimation(myAnimationSet);
            hidingView.setVisibility(View.INVISIBLE);
        }
    }

    public static void fadeIn(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            playAnimation(view, R.anim.fade_in);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * fadeOut ends in GONE, which frees the view's layout space, while fadeOutKeepSpace ends in
     * INVISIBLE, which keeps it. Both do nothing unless the view is visible.
     */
    public static void fadeOut(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            playAnimation(view, R.anim.fade_out);
            view.setVisibility(View.GONE);
        }
    }

    public static void fadeOutKeepSpace(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            playAnimation(view, R.anim.fade_out);
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void animateBackgroundColor(View view, int baseColor, int selectedColor) {

        if (view != null && view.getVisibility() == View.VISIBLE) {

            // ObjectAnimator calls setBackgroundColor on each frame, and ArgbEvaluator blends each
            // colour channel separately rather than the raw int values.
            ValueAnimator colorAnimator = ObjectAnimator.ofInt(view, "backgroundColor", baseColor, selectedColor);
            colorAnimator.setDuration(1000);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.start();
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest whole number: 100 px at density 3 is 33.33
     * + 0.5, which gives 33.
     */
    public static int pxToDp(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    /**
     * The popup is right-aligned to the screen edge at x = screenWidth - popupWidth, and placed
     * below the anchor when it fits, otherwise above. Example: screen height 1280, anchor top
     * 1000, anchor height 100, popup 300 high. Only 180 px remain below, so y = 1000 - 300 = 700.
     */
    public static int[] calculatePopupPosition(View anchorView, View contentView) {
        int[] position = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = getScreenHeight();
        int screenWidth = getScreenWidth();
        // popup height
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // determine whether there is enough space below the anchor view
        boolean onBottom = screenHeight - anchorLoc[1] - anchorHeight >= popupHeight;
        if (onBottom) {
            position[0] = screenWidth - popupWidth;
            // below the anchor
            position[1] = anchorLoc[1] + anchorHeight;
        } else {
            position[0] = screenWidth - popupWidth;
            // above the anchor
            position[1] = anchorLoc[1] - popupHeight;
        }
        return position;
    }

    /**
     * The strict comparisons exclude the edges. x and y must be screen coordinates, because the
     * view's position comes from getLocationOnScreen. Null or hidden views never match.
     */
    public static boolean isPointInView(float x, float y, View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            int w = view.getWidth();
            int h = view.getHeight();
            return (x > viewX && x < (viewX + w)
                    && y > viewY && y < (viewY + h));
        } else {
            return false;
        }
    }
}
