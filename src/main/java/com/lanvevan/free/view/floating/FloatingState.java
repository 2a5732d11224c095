package com.lanvevan.free.view.floating;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvevan.free.presenter.player.MvPlayerPresenter;

/**
 * Base of the floating window's states (bottom, alert, window, fullscreen, lockScreen, hide).
 * FloatingVideoWindow calls enter() when a state becomes active and exit() when it leaves; the
 * hooks run in this order: onEnter, onShow, show on entry and hide, onHide, onExit on exit. The
 * window and the presenter are held under the several names the states use.
 */
public abstract class FloatingState {

    protected final FloatingVideoWindow window;
    protected final FloatingVideoWindow videoWindow;
    protected final FloatingVideoWindow floatingWindow;
    protected MvPlayerPresenter presenter;
    protected final MvPlayerPresenter host;
    protected final WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected WindowManager.LayoutParams windowParams;
    protected int touchSlop;
    protected int touchX;
    protected int touchY;
    protected int positionX;
    protected int positionY;
    protected boolean isDragging;
    protected boolean isPlaying;

    public FloatingState(FloatingVideoWindow window, MvPlayerPresenter presenter) {
        this.window = window;
        this.videoWindow = window;
        this.floatingWindow = window;
        this.presenter = presenter;
        this.host = presenter;
        this.windowManager = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
        this.touchSlop = ViewConfiguration.get(window.getContext()).getScaledTouchSlop();
    }

    public final void enter() {
        onEnter();
        onShow();
        show();
    }

    public final void exit() {
        hide();
        onHide();
        onExit();
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void show() {
    }

    public void hide() {
    }

    public String getStateName() {
        return null;
    }

    public String getStateKey() {
        return null;
    }

    public String getWindowType() {
        return null;
    }

    /**
     * The first name the state gives of getStateName, getStateKey and getWindowType.
     */
    public final String getName() {
        String name = getStateName();
        if (name == null) {
            name = getStateKey();
        }
        if (name == null) {
            name = getWindowType();
        }
        return name;
    }

    // True for the window and fullscreen states, which show the player at full width.
    public final boolean isExpanded() {
        return this == window.windowState || this == window.fullscreenState;
    }

    /**
     * Returns true when the state consumes the touch; then the window's children do not get it.
     */
    public final boolean handleTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    protected boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * A state that consumes back also keeps the back key's other actions from the app below.
     */
    public final boolean handleKey(KeyEvent event) {
        return onKeyEvent(event) || consumesBackPress() && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean consumesBackPress() {
        return false;
    }

    public boolean isFloatingEnabled() {
        return false;
    }

    public boolean isAlwaysOnTop() {
        return false;
    }

    /**
     * While a video plays in the window, the screen is kept on.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
        ViewGroup.LayoutParams params = window.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            int flags = playing ? lp.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    : lp.flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            if (flags != lp.flags) {
                lp.flags = flags;
                updateLayout(lp);
            }
        }
    }

    /**
     * A hidden window is gone and lets touches through to the screen below.
     */
    protected void setWindowHidden(boolean hidden) {
        window.setVisibility(hidden ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = window.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            if (hidden) {
                lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            } else {
                lp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            updateLayout(lp);
        }
    }

    private void updateLayout(WindowManager.LayoutParams lp) {
        if (window.getParent() != null) {
            windowManager.updateViewLayout(window, lp);
        }
    }
}
