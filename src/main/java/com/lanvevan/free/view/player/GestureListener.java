package com.lanvevan.free.view.player;

import android.view.MotionEvent;

/**
 * Gestures that GestureHelper recognises in the video area. Each gesture callback gets the
 * touch-down event as start and the current event as end.
 */
public interface GestureListener {

    void onTouchDown(MotionEvent ev);

    // The finger lifted after a seek gesture.
    void onEndFF_REW(MotionEvent ev);

    void onBrightnessGesture(MotionEvent start, MotionEvent end);

    void onVolumeGesture(MotionEvent start, MotionEvent end);

    void onSeekGesture(MotionEvent start, MotionEvent end);

    void onSingleTapGesture(MotionEvent ev);

    void onDoubleTapGesture(MotionEvent ev);

    // Long press.
    void onContextMenu(MotionEvent ev);
}
