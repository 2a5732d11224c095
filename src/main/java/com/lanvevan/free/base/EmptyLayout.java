/*
 * Shows one of three placeholders over a list's area. setState turns on either the centred spinner
 * or the centred tip block of picture and text, and fills the tip from per-state maps of text and
 * picture. The text and picture setters store into those maps and redraw at once only when their
 * state is the current one. One click listener on the whole frame passes taps to the two listener
 * fields, and only while the state is STATE_ERROR.
 */
package com.lanvevan.free.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevan.free.R;

/**
 * Stands in for a list that has nothing to show: state 0 is loading (a spinner), 1 is empty and 2
 * is an error, each with its own text and picture. A tap while in the error state goes to the
 * retry listener.
 */
public class EmptyLayout extends FrameLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;

    /**
     * Told when the error view is tapped.
     */
    public interface OnErrorClickListener {
        void onClick();
    }

    /**
     * Told when the error view is tapped.
     */
    public interface OnRetryClickListener {
        void onClick();
    }

    /**
     * Both children sit centred in the frame, and setState shows one and hides the other.
     */
    private final ProgressBar progressBar;
    private final LinearLayout tipLayout;
    private final ImageView tipImage;
    private final TextView tipText;
    /**
     * Per-state text; a state with no entry gets no text of its own.
     */
    private final SparseArray<String> messages = new SparseArray<>();
    /**
     * Per-state picture resource; a missing key reads back as 0, which setState treats as no
     * picture to set.
     */
    private final SparseIntArray images = new SparseIntArray();
    /**
     * Starts as loading, which matches the setState call that ends the constructor.
     */
    private int state = STATE_LOADING;
    /**
     * Both listeners may be set at once; an error tap calls the error listener first, then the
     * retry listener.
     */
    private OnErrorClickListener errorClickListener;
    private OnRetryClickListener retryClickListener;

    /**
     * Chains to the three-argument constructor with no attributes and no default style.
     */
    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tipLayout = new LinearLayout(context);
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        tipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tipImage = new ImageView(context);
        tipLayout.addView(tipImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(getResources().getColor(R.color.gray_text));
        tipLayout.addView(tipText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Only the empty and error states get a default picture, because the loading state shows
        // the spinner instead.
        images.put(STATE_EMPTY, R.mipmap.pic_empty);
        images.put(STATE_ERROR, R.mipmap.pic_error);
        // Set on the frame itself, so the state check decides whether a tap does anything.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != STATE_ERROR) {
                    return;
                }
                if (errorClickListener != null) {
                    errorClickListener.onClick();
                }
                if (retryClickListener != null) {
                    retryClickListener.onClick();
                }
            }
        });
        // Applies the loading visibility now, because until this call both children are visible.
        setState(STATE_LOADING);
    }

    public void setOnErrorOnClickListener(OnErrorClickListener listener) {
        errorClickListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    /**
     * Any value other than STATE_LOADING is treated as a tip state, so an unknown number shows the
     * tip block with its stored text, if any.
     */
    public void setState(int state) {
        this.state = state;
        boolean loading = state == STATE_LOADING;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tipLayout.setVisibility(loading ? GONE : VISIBLE);
        if (!loading) {
            tipText.setText(messages.get(state, ""));
            // For a missing key, or a stored 0, the ImageView keeps its last picture, so
            // setState(7) after the error state still shows pic_error.
            int image = images.get(state);
            if (image != 0) {
                tipImage.setImageResource(image);
            }
        }
    }

    /**
     * Sets the text of a state; shown at once when that state is the current one.
     */
    public void setMessage(String message, int state) {
        // Stored even when the state is not shown, so the text appears on the next setState to
        // that state.
        messages.put(state, message);
        if (state == this.state) {
            setState(state);
        }
    }

    /**
     * Same as setMessage.
     */
    public void setTipText(String message, int state) {
        setMessage(message, state);
    }

    /**
     * Same as setMessage.
     */
    public void setStateMessage(String message, int state) {
        setMessage(message, state);
    }

    /**
     * Sets the picture of a state; shown at once when that state is the current one.
     */
    public void setImage(int resId, int state) {
        // A resId of 0 is stored, but setState then skips it and leaves the previous picture on
        // screen.
        images.put(state, resId);
        if (state == this.state) {
            setState(state);
        }
    }

    /**
     * Same as setImage.
     */
    public void setTipImage(int resId, int state) {
        setImage(resId, state);
    }

    /**
     * Same as setImage.
     */
    public void setStateImage(int resId, int state) {
        setImage(resId, state);
    }
}
