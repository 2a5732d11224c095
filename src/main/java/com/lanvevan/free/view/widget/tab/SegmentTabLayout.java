/*
 * Draws a row of equal-width text segments inside a rounded, accent-colored frame and keeps the
 * index of the current segment in currentTab. setTabData rebuilds the segments and setCurrentTab
 * changes the index. Both end in updateTabs, which repaints every segment from that index. A
 * segment click compares its position with currentTab at tap time to choose between onTabSelect
 * and onTabReselect.
 */
package com.lanvevan.free.view.widget.tab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.free.R;

/**
 * A segmented control: one equal-width segment per title, the current one filled. A tap on another
 * segment makes it current and reports onTabSelect; a tap on the current one reports
 * onTabReselect.
 */
public class SegmentTabLayout extends LinearLayout {
    private final int accentColor;
    private final int textColor;
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        accentColor = getResources().getColor(R.color.theme_red);
        textColor = getResources().getColor(R.color.text_light);
        GradientDrawable frame = new GradientDrawable();
        // The frame has a 1 dp border and 4 dp corners, which come to 3 px and 12 px at density 3.
        frame.setStroke(dp(1), accentColor);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    /**
     * Replaces the segments. The current tab is kept when it still exists, otherwise it becomes 0.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentTab is read when the segment is tapped, so the check follows any
                    // setCurrentTab calls made after the segments were built.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The segments are repainted before the listener runs, so the listener
                        // sees the new current tab.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Only an index past the end is reset; for example, with 3 titles and a current tab of 4,
        // tab 0 becomes current.
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    /**
     * Marks the tab current without telling the listener. May be called before setTabData.
     */
    public void setCurrentTab(int position) {
        // There is no range check here. An index past the last segment leaves every segment
        // unfilled until setTabData brings it back to 0.
        currentTab = position;
        updateTabs();
    }


    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes that only setTabData adds children.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            // A color of 0 is fully transparent, so an unselected segment shows the frame beneath
            // it.
            tab.setBackgroundColor(selected ? accentColor : 0);
            tab.setTextColor(selected ? textColor : accentColor);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
