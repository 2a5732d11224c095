package com.lanvevan.free.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;

/**
 * Must stay in this package, because it assigns the target's package-private fields titleView,
 * contentView and imgView.
 */
public class AlertVerticalDialog_ViewBinding<T extends AlertVerticalDialog> implements Unbinder {
    protected T target;

    private View button1View;

    private View button2View;

    private View button3View;

    private View button4View;

    private View button5View;

    private View backView;

    /**
     * Every id looked up here must exist in the view passed as source, or binding fails before
     * show() finishes.
     */
    public AlertVerticalDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.imgView = butterknife.a.b_2.a(source, R.id.vertical_dialog_img, "field 'imgView'",
                ImageView.class);
        target.titleView = butterknife.a.b_2.a(source, R.id.vertical_dialog_title, "field 'titleView'",
                TextView.class);
        target.contentView = butterknife.a.b_2.a(source, R.id.vertical_dialog_content, "field " +
                "'contentView'", TextView.class);
        // Each button view is kept in a field for its click listener and is also stored as the
        // target's TextView field.
        View button1View = butterknife.a.b_2.a(source, R.id.vertical_dialog_button1, "field 'buttonView1' "
                + "and " +
                "method " +
                "'onButtonClick'");
        target.buttonView1 = butterknife.a.b_2.b(button1View, R.id.vertical_dialog_button1, "field " +
                "'buttonView1'", TextView.class);
        this.button1View = button1View;
        // All five buttons forward to the same onButtonClick, which tells them apart by view id.
        // The ids used here must match its case labels.
        this.button1View.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onButtonClick(v);
            }
        });
        View button2View = butterknife.a.b_2.a(source, R.id.vertical_dialog_button2, "field 'buttonView2' "
                + "and " +
                "method " +
                "'onButtonClick'");
        target.buttonView2 = butterknife.a.b_2.b(button2View, R.id.vertical_dialog_button2, "field " +
                "'buttonView2'", TextView.class);
        this.button2View = button2View;
        this.button2View.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onButtonClick(v);
            }
        });
        View button3View = butterknife.a.b_2.a(source, R.id.vertical_dialog_button3, "field 'buttonView3' " +
                "and " +
                "method " +
                "'onButtonClick'");
        target.buttonView3 = butterknife.a.b_2.b(button3View, R.id.vertical_dialog_button3, "field" +
                " " +
                "'buttonView3'", TextView.class);
        this.button3View = button3View;
        this.button3View.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onButtonClick(v);
            }
        });
        View button4View = butterknife.a.b_2.a(source, R.id.vertical_dialog_button4, "field 'buttonView4' and " +
                "method " +
                "'onButtonClick'");
        target.buttonView4 = butterknife.a.b_2.b(button4View, R.id.vertical_dialog_button4, "field" +
                " " +
                "'buttonView4'", TextView.class);
        this.button4View = button4View;
        this.button4View.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onButtonClick(v);
            }
        });
        View button5View = butterknife.a.b_2.a(source, R.id.vertical_dialog_button5, "field 'buttonView5' and " +
                "method " +
                "'onButtonClick'");
        target.buttonView5 = butterknife.a.b_2.b(button5View, R.id.vertical_dialog_button5, "field" +
                " " +
                "'buttonView5'", TextView.class);
        this.button5View = button5View;
        this.button5View.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onButtonClick(v);
            }
        });
        // The back view only calls onBackClick, which dismisses the dialog.
        this.backView = butterknife.a.b_2.a(source, R.id.back, "method 'onBackClick'");
        this.backView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onBackClick();
            }
        });
    }
}
