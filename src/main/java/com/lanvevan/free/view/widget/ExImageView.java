package com.lanvevan.free.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The operation image laid under the big banners: fills the banner's width and keeps the
 * picture's aspect ratio, cropping what overflows.
 */
public class ExImageView extends ImageView {

    public ExImageView(Context context) {
        this(context, null);
    }

    public ExImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setAdjustViewBounds(true);
    }
}
