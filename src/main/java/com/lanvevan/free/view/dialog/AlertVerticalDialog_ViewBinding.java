/*
 * Connects an AlertVerticalDialog to its inflated layout. The constructor finds the image, title,
 * message and five button views in source and stores them in the target's fields. It also routes
 * each button click to onButtonClick and the back view's click to onBackClick. It keeps its own
 * references to the clicked views so that unbind() can detach their listeners and clear every
 * target field; a second unbind() throws.
 */
package com.lanvevan.free.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;

public class AlertVerticalDialog_ViewBinding<T extends AlertVerticalDialog> implements Unbinder {
    /**
     * Non-null until unbind(); null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind() can remove the click listener set on this view.
     */
    private View button1View;

    private View button2View;

    private View button3View;

    private View button4View;

    private View button5View;

    private View backView;

    public AlertVerticalDialog_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type. A layout missing any of these ids therefore breaks binding
        // immediately.
        target.imgView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vertical_dialog_img, "field 'imgView'",
                ImageView.class);
        target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vertical_dialog_title, "field 'titleView'",
                TextView.class);
        target.contentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vertical_dialog_content, "field " +
                "'contentView'", TextView.class);
        // Each button is looked up once as a plain View. That View gets the click listener and,
        // after a cast to TextView, becomes the target's buttonView field.
        View button1View = butterknife.internal.Utils.findRequiredView(source, R.id.vertical_dialog_button1, "field 'buttonView1' "
                + "and " +
                "method " +
                "'onButtonClick'");
        target.buttonView1 = butterknife.internal.Utils.castView(button1View, R.id.vertical_dialog_button1, "field " +
                "'buttonView1'", TextView.class);
        this.button1View = button1View;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
        // double tap toggles the button only once.
        this.button1View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        // Buttons 2 to 5 follow the same lookup, cast and listener steps and all share
        // onButtonClick, which tells them apart by id.
        View button2View = butterknife.internal.Utils.findRequiredView(source, R.id.vertical_dialog_button2, "field 'buttonView2' "
                + "and " +
                "method " +
                "'onButtonClick'");
        target.buttonView2 = butterknife.internal.Utils.castView(button2View, R.id.vertical_dialog_button2, "field " +
                "'buttonView2'", TextView.class);
        this.button2View = button2View;
        this.button2View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        View button3View = butterknife.internal.Utils.findRequiredView(source, R.id.vertical_dialog_button3, "field 'buttonView3' " +
                "and " +
                "method " +
                "'onButtonClick'");
        target.buttonView3 = butterknife.internal.Utils.castView(button3View, R.id.vertical_dialog_button3, "field" +
                " " +
                "'buttonView3'", TextView.class);
        this.button3View = button3View;
        this.button3View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        View button4View = butterknife.internal.Utils.findRequiredView(source, R.id.vertical_dialog_button4, "field 'buttonView4' and " +
                "method " +
                "'onButtonClick'");
        target.buttonView4 = butterknife.internal.Utils.castView(button4View, R.id.vertical_dialog_button4, "field" +
                " " +
                "'buttonView4'", TextView.class);
        this.button4View = button4View;
        this.button4View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        View button5View = butterknife.internal.Utils.findRequiredView(source, R.id.vertical_dialog_button5, "field 'buttonView5' and " +
                "method " +
                "'onButtonClick'");
        target.buttonView5 = butterknife.internal.Utils.castView(button5View, R.id.vertical_dialog_button5, "field" +
                " " +
                "'buttonView5'", TextView.class);
        this.button5View = button5View;
        this.button5View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        // The back view is bound only for its click, so no target field receives it.
        this.backView = butterknife.internal.Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        this.backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after target is set to null, and that null
        // makes any later unbind() throw.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgView = null;
        target.titleView = null;
        target.contentView = null;
        target.buttonView1 = null;
        target.buttonView2 = null;
        target.buttonView3 = null;
        target.buttonView4 = null;
        target.buttonView5 = null;

        // The listeners are removed before the references are dropped, so these views no longer
        // call into the dialog object.
        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
        button3View.setOnClickListener(null);
        button3View = null;
        button4View.setOnClickListener(null);
        button4View = null;
        button5View.setOnClickListener(null);
        button5View = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
