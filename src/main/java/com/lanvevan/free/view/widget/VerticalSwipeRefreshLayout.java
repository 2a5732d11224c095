/*
 * Decides for each gesture whether the refresh layout may take the touch. A down event records the
 * start point and clears the horizontal flag. The first move past the slop that is more sideways
 * than vertical sets the flag for the rest of the gesture.
 */
package com.lanvevan.free.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that starts a refresh only on vertical pulls: once a drag has moved further
 * sideways than down, the gesture is left to the horizontal lists inside.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontal;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the flag is set, no later move of the gesture is passed to
                // SwipeRefreshLayout, even if the drag turns vertical, until the next down event.
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, with a 16 px slop, a move from (50,50) to (80,60) gives dx 30 and
                // dy 10, so the flag is set.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
