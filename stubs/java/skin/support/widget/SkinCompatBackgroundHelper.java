// skin-support replacement (skin.support.widget, ximsfei; not served here): remembers the background
// resource a view was given in its layout (android:background) and sets it again from the
// resources on applySkin, keeping the view's padding. Only the app's own resources exist here (no
// skin packages are loaded), so the skin is the app's default one.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class SkinCompatBackgroundHelper {
    private static final int[] ATTRS = {android.R.attr.background};

    private final View mView;
    private int mBackgroundResId = 0;

    public SkinCompatBackgroundHelper(View view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mBackgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void applySkin() {
        if (mBackgroundResId == 0) return;
        String type = mView.getResources().getResourceTypeName(mBackgroundResId);
        if (!"drawable".equals(type) && !"color".equals(type) && !"mipmap".equals(type)) return;
        Drawable drawable = mView.getContext().getDrawable(mBackgroundResId);
        if (drawable == null) return;
        int left = mView.getPaddingLeft(), top = mView.getPaddingTop();
        int right = mView.getPaddingRight(), bottom = mView.getPaddingBottom();
        mView.setBackground(drawable);
        mView.setPadding(left, top, right, bottom);
    }
}
