/*
 * Assigns FloatingTabWindow's tab strip and view pager from views found by id and clears both on
 * unbind. A missing or wrongly typed view fails in the constructor, and unbinding twice throws.
 */
package com.lanvevan.free.view.floating;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.tab.SlidingTabLayout;
import com.lanvevan.free.view.widget.tab.SlidingTabLayout;

public class FloatingTabWindow_ViewBinding<T extends FloatingTabWindow> implements Unbinder {
    protected T target;

    public FloatingTabWindow_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is what the lookup error reports if the view is missing.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTabLayout = null;
        target.mViewPager = null;

        // Clearing target marks this binding as spent, which the null check above relies on.
        this.target = null;
    }
}
