/*
 * A vertical, centred LinearLayout that builds its own icon, white text and horizontal progress
 * bar in code and starts hidden; callers fill it through the setters and then call show().
 */
package com.lanvevan.free.view.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay shown while a gesture changes seek position, volume or brightness: an icon, a text and a
 * 0..100 bar. show() makes it visible and it hides itself HIDE_DELAY ms after the last show().
 */
public class VideoGestureControlLayout extends LinearLayout {

    private static final long HIDE_DELAY = 1000L;

    private final ImageView iconView;
    private final TextView textView;
    private final ProgressBar progressBar;
    /**
     * Posted through the view's own message queue, so it runs on the UI thread.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    /**
     * Both shorter constructors end in the three-argument one, so the child views are built
     * however the view is created.
     */
    public VideoGestureControlLayout(Context context) {
        this(context, null);
    }

    public VideoGestureControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGestureControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The horizontal style attribute gives a bar rather than the default spinner; max 100
        // matches the clamp in setProgress.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100: 130 shows as 100 and -5 as 0.
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Dropping the pending hide first restarts the timer, so repeated show() calls during a
        // drag keep it visible until 1000 ms after the last one.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
    }
}
