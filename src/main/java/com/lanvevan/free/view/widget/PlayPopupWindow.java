package com.lanvevan.free.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The small action menu of a list row ("add to playlist", "play next"...), built with
 * PopupBuilder and shown at a position in the window of the view it is given.
 */
public class PlayPopupWindow extends PopupWindow {

    private PlayPopupWindow(View contentView, boolean focusable, boolean outsideTouchable) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // Without a background an outside touch would not reach the popup to dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(outsideTouchable);
    }

    /**
     * Shows the popup in the window of parent, which must be attached, at x, y for gravity.
     */
    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    public void showAt(View parent, int gravity, int x, int y) {
        show(parent, gravity, x, y);
    }

    public void close() {
        dismiss();
    }

    public static class PopupBuilder {
        private View contentView;
        private boolean focusable;
        private boolean outsideTouchable;

        public PopupBuilder(Context context) {
        }

        public PopupBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public PopupBuilder setView(View contentView) {
            return setContentView(contentView);
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PlayPopupWindow build() {
            return new PlayPopupWindow(contentView, focusable, outsideTouchable);
        }

        public PlayPopupWindow create() {
            return build();
        }
    }
}
