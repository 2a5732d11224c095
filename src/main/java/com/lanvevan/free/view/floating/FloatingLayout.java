/*
 * A RelativeLayout subclass with no behaviour of its own. Its three constructors pass context,
 * attributes and style to the parent, so it can be built in code or inflated from XML.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FloatingLayout extends RelativeLayout {

    public FloatingLayout(Context context) {
        super(context);
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
