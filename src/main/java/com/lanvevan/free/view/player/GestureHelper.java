package com.lanvevan.free.view.player;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touch stream of the video area into gestures. The first move past the touch slop
 * decides the gesture until the finger lifts: horizontal seeks, vertical on the left half sets
 * brightness and on the right half volume. A touch without a move is a tap; a second tap within
 * the double-tap timeout is a double tap, and a touch held past the long-press timeout is a long
 * press. Only one touch stream is followed at a time, so the state is static.
 */
public final class GestureHelper {

    private static final int NONE = 0;
    private static final int SEEK = 1;
    private static final int BRIGHTNESS = 2;
    private static final int VOLUME = 3;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static MotionEvent downEvent;
    private static int gesture = NONE;
    private static boolean longPressed;
    private static long lastTapTime;
    private static Runnable longPressTask;
    private static Runnable singleTapTask;

    private GestureHelper() {
    }

    public static void handleTouch(View area, MotionEvent ev, final GestureListener listener) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelLongPress();
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(ev);
                gesture = NONE;
                longPressed = false;
                listener.onTouchDown(ev);
                final MotionEvent pressEvent = MotionEvent.obtain(ev);
                longPressTask = new Runnable() {
                    @Override
                    public void run() {
                        longPressed = true;
                        listener.onContextMenu(pressEvent);
                    }
                };
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent == null || longPressed) {
                    break;
                }
                float dx = ev.getX() - downEvent.getX();
                float dy = ev.getY() - downEvent.getY();
                if (gesture == NONE) {
                    int slop = ViewConfiguration.get(area.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        break;
                    }
                    cancelLongPress();
                    if (Math.abs(dx) > Math.abs(dy)) {
                        gesture = SEEK;
                    } else {
                        gesture = downEvent.getX() < area.getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                if (gesture == SEEK) {
                    listener.onSeekGesture(downEvent, ev);
                } else if (gesture == BRIGHTNESS) {
                    listener.onBrightnessGesture(downEvent, ev);
                } else {
                    listener.onVolumeGesture(downEvent, ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelLongPress();
                if (gesture == SEEK) {
                    listener.onEndFF_REW(ev);
                } else if (gesture == NONE && !longPressed && downEvent != null) {
                    onTap(ev, listener);
                }
                gesture = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                gesture = NONE;
                break;
            default:
                break;
        }
    }

    /**
     * A single tap is reported once the double-tap timeout passes without a second tap.
     */
    private static void onTap(MotionEvent ev, final GestureListener listener) {
        long now = ev.getEventTime();
        if (singleTapTask != null && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            handler.removeCallbacks(singleTapTask);
            singleTapTask = null;
            lastTapTime = 0L;
            listener.onDoubleTapGesture(ev);
            return;
        }
        lastTapTime = now;
        final MotionEvent tapEvent = MotionEvent.obtain(ev);
        singleTapTask = new Runnable() {
            @Override
            public void run() {
                singleTapTask = null;
                listener.onSingleTapGesture(tapEvent);
                tapEvent.recycle();
            }
        };
        handler.postDelayed(singleTapTask, ViewConfiguration.getDoubleTapTimeout());
    }

    private static void cancelLongPress() {
        if (longPressTask != null) {
            handler.removeCallbacks(longPressTask);
            longPressTask = null;
        }
    }
}
