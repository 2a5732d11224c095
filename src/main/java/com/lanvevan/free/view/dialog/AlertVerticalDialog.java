/*
 * Shows a dialog with an optional title, message and image, plus up to five stacked buttons that
 * act as on/off toggles. show() builds the Dialog and binds the views once, then setContent()
 * fills or hides each view and displays the dialog. setButtonListeners() supplies callbacks, and
 * onButtonClick runs the matching callback before toggling that button's look. dismiss() drops the
 * Dialog, so the next show() inflates and binds a fresh layout. setContent and setCancelable use
 * that Dialog directly, so both need show() to have run first.
 */
package com.lanvevan.free.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.utils.StringUtils;

public class AlertVerticalDialog {

    private static final String TAG = AlertVerticalDialog.class.getSimpleName();
    @BindView(R.id.vertical_dialog_title)
    TextView titleView;

    @BindView(R.id.vertical_dialog_content)
    TextView contentView;

    @BindView(R.id.vertical_dialog_button1)
    public TextView buttonView1;

    @BindView(R.id.vertical_dialog_button2)
    public TextView buttonView2;

    @BindView(R.id.vertical_dialog_button3)
    public TextView buttonView3;

    @BindView(R.id.vertical_dialog_button4)
    public TextView buttonView4;

    @BindView(R.id.vertical_dialog_button5)
    public TextView buttonView5;

    @BindView(R.id.vertical_dialog_img)
    ImageView imgView;

    public Context context;

    /**
     * Callbacks for the five buttons, all set together by setButtonListeners. Any of them may be
     * null, and then a click on that button only toggles it.
     */
    private ButtonListener button1Listener;
    private ButtonListener button2Listener;
    private ButtonListener button3Listener;
    private ButtonListener button4Listener;
    private ButtonListener button5Listener;

    public int flags;
    /**
     * Created by show() and set back to null by dismiss(). While it is null, the next show()
     * rebuilds the Dialog and its views.
     */
    private Dialog dialog;

    public AlertVerticalDialog(Context context) {
        this.context = context;
    }

    public final AlertVerticalDialog show() {
        // Building happens once per Dialog, so repeated show() calls reuse the current views and
        // only return this. Nothing is displayed here; setContent does that.
        if (null == dialog) {
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_vertical, null);

            // Fills the @BindView fields and wires the clicks through
            // AlertVerticalDialog_ViewBinding, so the view fields are usable only after this line.
            ButterKnife.bind(this, view);

            // Returning true for every key consumes all key events. Only the back key, on release,
            // closes the dialog, and it goes through dismiss() so that dialog is also reset to
            // null.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // debug message is built but never logged
                    new StringBuilder("onKey action:").append(event.getAction());

                    if (KeyEvent.ACTION_UP == event.getAction() && keyCode == KeyEvent.KEYCODE_BACK) {
                        AlertVerticalDialog.this.dismiss();
                    }

                    return true;
                }
            });

            int width = context.getResources().getDimensionPixelSize(R.dimen.upgrade_dialog_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.upgrade_dialog_height);
            // The window attributes are copied from the dialog's own window, and only the width is
            // replaced with the upgrade_dialog_width resource.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = width;
            dialog.setContentView(view, layoutParams);
        }
        return this;
    }

    /**
     * Each text for which StringUtils.isNotEmpty is false hides its view, and resId 0 hides the
     * image. For example, a title and two button labels with everything else empty and resId 0
     * show a title and two buttons. The dialog is shown at the end, so show() must come first. A
     * view hidden here only reappears in the fresh layout that show() builds after dismiss().
     */
    public final void setContent(String title, String content, String button1, String button2, String button3,
                                 String button4, String button5, int resId) {


        if (StringUtils.isNotEmpty(title)) {
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(content)) {
            this.contentView.setText(content);
        } else {
            this.contentView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(button1)) {
            this.buttonView1.setText(button1);
        } else {
            this.buttonView1.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(button2)) {
            this.buttonView2.setText(button2);
        } else {
            this.buttonView2.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(button3)) {
            this.buttonView3.setText(button3);
        } else {
            this.buttonView3.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(button4)) {
            this.buttonView4.setText(button4);
        } else {
            this.buttonView4.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(button5)) {
            this.buttonView5.setText(button5);
        } else {
            this.buttonView5.setVisibility(View.GONE);
        }

        if (0 != resId) {
            this.imgView.setImageResource(resId);
        } else {
            this.imgView.setVisibility(View.GONE);
        }

        dialog.show();
    }

    /**
     * Close control in the layout. It goes through dismiss() so that the Dialog reference is
     * cleared.
     */
    @OnClick(R.id.back)
    public void onBackClick() {
        dismiss();
    }

    /**
     * No ids are given here; the binding class wires all five buttons to this method, and the
     * switch tells them apart by view id.
     */
    @OnClick
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.vertical_dialog_button1:
                // The listener runs before the toggle. If it dismisses the dialog,
                // isDialogShowing() is then false and the button's look is left unchanged.
                if (button1Listener != null) {
                    button1Listener.onClick(this);
                }

                if (isDialogShowing()) {
                    // Each click flips the selected state. An unselected button becomes selected
                    // and gets white text on the blue background; a second click restores blue
                    // text on the white background.
                    buttonView1.setSelected(!buttonView1.isSelected());

                    if (buttonView1.isSelected()) {
                        buttonView1.setTextColor(context.getResources().getColor(R.color.white_im));
                        buttonView1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_bg));

                    } else {
                        buttonView1.setTextColor(context.getResources().getColor(R.color.dialog_blue));
                        buttonView1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_bg));
                    }
                }
                break;
            // Buttons 2 to 5 repeat the button 1 steps, each with its own listener and view.
            case R.id.vertical_dialog_button2:
                if (button2Listener != null) {
                    button2Listener.onClick(this);
                }

                if (isDialogShowing()) {
                    buttonView2.setSelected(!buttonView2.isSelected());

                    if (buttonView2.isSelected()) {
                        buttonView2.setTextColor(context.getResources().getColor(R.color.white_im));
                        buttonView2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_bg));

                    } else {
                        buttonView2.setTextColor(context.getResources().getColor(R.color.dialog_blue));
                        buttonView2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_bg));
                    }
                }
                break;
            case R.id.vertical_dialog_button3:
                if (button3Listener != null) {
                    button3Listener.onClick(this);
                }

                if (isDialogShowing()) {
                    buttonView3.setSelected(!buttonView3.isSelected());

                    if (buttonView3.isSelected()) {
                        buttonView3.setTextColor(context.getResources().getColor(R.color.white_im));
                        buttonView3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_bg));

                    } else {
                        buttonView3.setTextColor(context.getResources().getColor(R.color.dialog_blue));
                        buttonView3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_bg));
                    }
                }
                break;
            case R.id.vertical_dialog_button4:
                if (button4Listener != null) {
                    button4Listener.onClick(this);
                }

                if (isDialogShowing()) {
                    buttonView4.setSelected(!buttonView4.isSelected());

                    if (buttonView4.isSelected()) {
                        buttonView4.setTextColor(context.getResources().getColor(R.color.white_im));
                        buttonView4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_bg));

                    } else {
                        buttonView4.setTextColor(context.getResources().getColor(R.color.dialog_blue));
                        buttonView4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_bg));
                    }
                }
                break;
            case R.id.vertical_dialog_button5:
                if (button5Listener != null) {
                    button5Listener.onClick(this);
                }

                if (isDialogShowing()) {
                    buttonView5.setSelected(!buttonView5.isSelected());

                    if (buttonView5.isSelected()) {
                        buttonView5.setTextColor(context.getResources().getColor(R.color.white_im));
                        buttonView5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_blue_bg));

                    } else {
                        buttonView5.setTextColor(context.getResources().getColor(R.color.dialog_blue));
                        buttonView5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_bg));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * False before show() and after dismiss(), because dismiss() sets dialog to null.
     */
    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing if the dialog was built but never displayed, and keeps that Dialog for reuse.
     * Otherwise it closes the dialog and clears the reference so that show() rebuilds it.
     */
    public final void dismiss() {
        if (isDialogShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Sets both back-key cancelling and outside-touch cancelling on the current Dialog, which must
     * already exist, so call this after show().
     */
    public final AlertVerticalDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Returns this for chaining. Passing null for a button leaves that button without a callback.
     */
    public final AlertVerticalDialog setButtonListeners(ButtonListener button1,
                                                        ButtonListener button2,
                                                        ButtonListener button3,
                                                        ButtonListener button4,
                                                        ButtonListener button5) {
        this.button1Listener = button1;
        this.button2Listener = button2;
        this.button3Listener = button3;
        this.button4Listener = button4;
        this.button5Listener = button5;
        return this;
    }

    /**
     * The callback receives the wrapper rather than the View, so it can call dismiss() or read the
     * public button views.
     */
    public interface ButtonListener {
        void onClick(AlertVerticalDialog dialog);
    }
}
