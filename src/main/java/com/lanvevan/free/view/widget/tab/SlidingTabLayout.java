/*
 * Draws a tab strip for a ViewPager inside a horizontal scroll view, with one equal-width TextView
 * per adapter page in a horizontal LinearLayout. The pager's page-change listener feeds two shared
 * fields, currentTab and pageOffset. onDraw slides the underline from those fields, while
 * updateTabs recolours the tabs and resets the offset. setViewPager must run before any tabs
 * exist.
 */
package com.lanvevan.free.view.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.free.R;

/**
 * A tab strip bound to a ViewPager: one tab per page title, an underline under the current page
 * that follows the swipe, and a tap on a tab turns to its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    private int currentTab;
    private float pageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the strip to the visible width, so weighted tabs share it
        // instead of wrapping their text.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and without this the underline would never be
        // drawn.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.theme_red));
        // Converts 2dp to pixels and truncates, so a density of 3.0 gives 6 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager adapter's page titles and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the left page of the pair on screen, and the offset is the fraction
                // toward the next one: halfway from page 1 to 2 gives 1 and 0.5.
                currentTab = position;
                pageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // Clears tabs from an earlier pager; a null adapter gives a count of 0 and leaves the
        // strip empty.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes empty text, so the tab still takes its share of the width.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs(pager.getCurrentItem());
    }

    /**
     * Turns the pager to the page, which also moves the tab highlight.
     */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        // Highlights at once even with no pager set; with a pager, onPageSelected will then
        // recolour again.
        updateTabs(position);
    }

    private void updateTabs(int position) {
        currentTab = position;
        // A zero offset puts the underline fully under the chosen tab until the next scroll event.
        pageOffset = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.theme_red : R.color.gray_text));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt yields null for an index outside the strip, so with no tabs nothing is drawn.
        View tab = strip.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(currentTab + 1);
        // Interpolates toward the next tab: with tabs spanning 100–200 and 200–300 and an offset
        // of 0.25, the underline spans 125–225.
        if (next != null && pageOffset > 0) {
            left += (next.getLeft() - left) * pageOffset;
            right += (next.getRight() - right) * pageOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
