/*
 * Turns finished page swipes in the floating tab window's pager into next-track requests on the
 * shared event bus. Scroll offsets and page selection are ignored.
 */
package com.lanvevan.free.view.floating;

import android.support.v4.view.ViewPager;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.PlayNextEvent;

public final class FloatingTabWindowPageListener implements ViewPager.OnPageChangeListener {
    final FloatingTabWindow tabWindow;

    public FloatingTabWindowPageListener(FloatingTabWindow tabWindow) {
        this.tabWindow = tabWindow;
    }

    /**
     * Left empty, so only scroll-state changes lead to an event.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // A next-track event is posted each time a released drag settles.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            EventBusHelper.getInstance();
            // Posts regardless of swipe direction, since only the settling state is checked.
            EventBusHelper.post(new PlayNextEvent());
        }
    }
}
