/*
 * Connects the chart screen's views to fields on the target activity using Butter Knife. The
 * constructor looks up each required view in the source tree, casts it, stores it on the target,
 * and gives the three chart rows debounced click listeners. Those three views are also kept here,
 * so that unbind can remove their listeners after it has nulled the target's fields. The binding
 * is built once and unbound once; a second unbind throws.
 */
package com.lanvevan.free.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.TitleBar;

/**
 * Binds the three chart rows of activity_charts. Each row (orion_ripper, ment_ripper, bill_ripper)
 * is also a click target for onViewClicked, which tells them apart by view id.
 */
public class ChartsActivity_ViewBinding<T extends ChartsActivity> implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null; that null is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * Private copies of the clickable views are needed because unbind nulls the target's fields
     * before it detaches the listeners.
     */
    private View orionRipperView;
    private View mentRipperView;
    private View billRipperView;

    public ChartsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // If no view has this id, Butter Knife fails here with an error that includes the
        // description text; the views bound on earlier lines stay assigned.
        View view = Utils.findRequiredView(source, R.id.orion_ripper, "field 'orionRipper' and method 'onViewClicked'");
        // Fails if the found view is not a LinearLayout.
        target.orionRipper = Utils.castView(view, R.id.orion_ripper, "field 'orionRipper'", LinearLayout.class);
        orionRipperView = view;
        // Butter Knife's debouncing listener ignores a second click that arrives before it
        // re-enables itself, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Passes the clicked row itself, because all three rows share one handler that
                // switches on the view id.
                target.onViewClicked(v);
            }
        });
        // Views with no listener use the combined find-and-cast call, and no private copy is kept
        // for them.
        target.oriconUpdateTime = Utils.findRequiredViewAsType(source, R.id.oriconUpdateTime, "field 'oriconUpdateTime'", TextView.class);
        target.oriconMusic1 = Utils.findRequiredViewAsType(source, R.id.oriconMusic1, "field 'oriconMusic1'", TextView.class);
        target.oriconMusic2 = Utils.findRequiredViewAsType(source, R.id.oriconMusic2, "field 'oriconMusic2'", TextView.class);
        // The local variable is reused; the previous row is already saved in orionRipperView.
        view = Utils.findRequiredView(source, R.id.ment_ripper, "field 'mentRipper' and method 'onViewClicked'");
        target.mentRipper = Utils.castView(view, R.id.ment_ripper, "field 'mentRipper'", LinearLayout.class);
        mentRipperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mentUpdateTime = Utils.findRequiredViewAsType(source, R.id.mentUpdateTime, "field 'mentUpdateTime'", TextView.class);
        target.mentMusic1 = Utils.findRequiredViewAsType(source, R.id.mentMusic1, "field 'mentMusic1'", TextView.class);
        target.mentMusic2 = Utils.findRequiredViewAsType(source, R.id.mentMusic2, "field 'mentMusic2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bill_ripper, "field 'billRipper' and method 'onViewClicked'");
        target.billRipper = Utils.castView(view, R.id.bill_ripper, "field 'billRipper'", LinearLayout.class);
        billRipperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.billUpdateTime = Utils.findRequiredViewAsType(source, R.id.billUpdateTime, "field 'billUpdateTime'", TextView.class);
        target.billMusic1 = Utils.findRequiredViewAsType(source, R.id.billMusic1, "field 'billMusic1'", TextView.class);
        target.billMusic2 = Utils.findRequiredViewAsType(source, R.id.billMusic2, "field 'billMusic2'", TextView.class);
        // The title bar and the extra text view are bound without a click listener.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the activity no longer holds views from the torn-down
        // layout.
        target.orionRipper = null;
        target.oriconUpdateTime = null;
        target.oriconMusic1 = null;
        target.oriconMusic2 = null;
        target.mentRipper = null;
        target.mentUpdateTime = null;
        target.mentMusic1 = null;
        target.mentMusic2 = null;
        target.billRipper = null;
        target.billUpdateTime = null;
        target.billMusic1 = null;
        target.billMusic2 = null;
        target.title_bar = null;
        target.textView = null;

        // Each listener captures target, so removing them drops the last path from these views
        // back to the activity.
        orionRipperView.setOnClickListener(null);
        orionRipperView = null;
        mentRipperView.setOnClickListener(null);
        mentRipperView = null;
        billRipperView.setOnClickListener(null);
        billRipperView = null;
    }
}
