/*
 * Stops intercepting a drag once it has moved further sideways than down, past the touch slop, and
 * otherwise lets ScrollView decide. Only the down position is stored, and each move is compared
 * against it.
 */
package com.lanvevan.free.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A vertical ScrollView that leaves mostly horizontal drags to its children and parents, so a
 * sideways swipe is not taken for a scroll.
 */
public class PagerScrollView extends ScrollView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public PagerScrollView(Context context) {
        this(context, null);
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Each move is judged again, so a drag that later turns vertical still reaches
                // ScrollView's check. For example, with a 16 px slop, a drag from (100,100) to
                // (130,110) is not intercepted.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
