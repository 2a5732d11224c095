/*
 * A LinearLayout that holds a tab strip and a view pager for the floating window.
 * FloatingTabWindow_ViewBinding binds the pair, and the attach and detach hooks only defer to
 * LinearLayout.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.tab.SlidingTabLayout;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.widget.tab.SlidingTabLayout;

public class FloatingTabWindow extends LinearLayout {
    private static final String TAG = FloatingTabWindow.class.getSimpleName();

    /**
     * Assigned by FloatingTabWindow_ViewBinding and left null until binding runs.
     */
    @BindView(R.id.tabs)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;


    MVPresenter presenter;
    MvPlayerPresenter playerPresenter;

    /**
     * The three constructors match the standard View constructors, which lets the layout inflater
     * create this view from XML.
     */
    public FloatingTabWindow(final Context context) {
        super(context);
    }

    public FloatingTabWindow(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FloatingTabWindow(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
