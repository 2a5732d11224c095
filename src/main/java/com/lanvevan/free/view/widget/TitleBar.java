/*
 * Builds its two children in code rather than from a layout. The first is a 48 dp square back
 * button that finishes the Activity found behind the bar's context. The second is a one-line title
 * that takes the remaining width.
 */
package com.lanvevan.free.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.free.R;

/**
 * The screens' top bar: a back arrow that finishes the hosting activity, and a title.
 */
public class TitleBar extends LinearLayout {
    private final TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 48 dp to pixels for the current screen; for example, it gives 96 px at density
        // 2.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.abc_ic_ab_back_material);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                // When no Activity is found, the tap does nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(back, new LayoutParams(size, size));

        titleView = new TextView(context);
        // A single line keeps a long title from making the bar taller.
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.text_dark));
        // Width 0 with weight 1 makes the title fill whatever width the back button leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around the Activity, until it reaches
     * an Activity or a context that is not a wrapper. A context that is not a wrapper gives null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
