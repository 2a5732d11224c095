package com.lanvevan.free.view.widget.tab;

/**
 * Told when a tab of a SegmentTabLayout is tapped: onTabSelect when it becomes the current tab,
 * onTabReselect when it already was.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
