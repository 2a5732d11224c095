/*
 * Builds one child for each adapter item when an adapter is set, replacing any earlier children,
 * and lets FlowLayout wrap them into lines. Each child's click reports the position at which it
 * was created.
 */
package com.lanvevan.free.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a TagAdapter. Setting an adapter replaces all tags; a tap on a tag is
 * reported with its position.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Return true when the tap was handled.
     */
    public interface OnTagClickListener {
        boolean onTagClick(int position);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }


    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // The adapter must not be null. Its items are read only here, so later changes to its list
        // show only after setAdapter is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // adapter.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(tag);
        }
    }
}
