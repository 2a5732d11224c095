package com.lanvevan.free.view.floating;

import android.support.v4.view.ViewPager;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.PlayNextEvent;

/**
 * Keeps the tab window but reacts only to scroll-state changes.
 */
public final class FloatingTabWindowPageListener implements ViewPager.OnPageChangeListener {
    final FloatingTabWindow tabWindow;

    public FloatingTabWindowPageListener(FloatingTabWindow pTabWindow) {
        tabWindow = pTabWindow;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 2 is ViewPager's settling state, so a next-track event is posted each time a
        // released drag settles.
        if (state == 2) {
            EventBusHelper.getInstance();
            EventBusHelper.post(new PlayNextEvent());
        }
    }
}
