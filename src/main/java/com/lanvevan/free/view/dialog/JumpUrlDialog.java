/*
 * Builds a message popup in code with no layout file: a padded vertical LinearLayout holding an
 * optional image, the title, the description and a row with a close and an action button, shown in
 * a Dialog themed AlertDialogStyle. Each show() makes a new Dialog and keeps it in `dialog`, which
 * close() dismisses. listener is read when the action button is tapped, so it can be set before or
 * after show().
 */
package com.lanvevan.free.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.utils.StringUtils;

/**
 * The popup of a pushed message: its picture, title and description, an action button labelled
 * with the message's tips that reports onJump to the listener, and a close button.
 */
public class JumpUrlDialog {

    /**
     * Told when the action button is tapped; the listener closes the dialog itself.
     */
    public interface OnJumpListener {
        void onJump();
    }

    /**
     * May be null; a tap with no listener then does nothing.
     */
    public OnJumpListener listener;
    private final Activity activity;
    /**
     * The dialog of the latest show(); null before the first call.
     */
    private Dialog dialog;

    public JumpUrlDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The link is opened by the listener; an empty tips text gives the default button label and an
     * empty image URL hides the picture.
     */
    public void show(String link, String title, String description, String tips, String imageUrl) {
        // 16dp in pixels for the current density, e.g. 32 px at density 2.0, used on all four
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.text_light));

        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageLoader.getInstance().load(activity, imageUrl, imageView, R.mipmap.pic_message);
        } else {
            // GONE rather than INVISIBLE, so no blank space is left above the title.
            imageView.setVisibility(View.GONE);
        }
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(activity.getResources().getColor(R.color.text_dark));
        layout.addView(titleView);

        TextView descriptionView = new TextView(activity);
        descriptionView.setText(description);
        descriptionView.setTextColor(activity.getResources().getColor(R.color.gray_text));
        layout.addView(descriptionView);

        LinearLayout buttons = new LinearLayout(activity);
        // END puts the buttons at the trailing edge; close is added first, so the action button
        // sits at the far end.
        buttons.setGravity(Gravity.END);
        Button closeButton = new Button(activity);
        closeButton.setText(R.string.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the listener is not told.
                close();
            }
        });
        buttons.addView(closeButton);
        Button jumpButton = new Button(activity);
        if (StringUtils.isNotEmpty(tips)) {
            jumpButton.setText(tips);
        } else {
            jumpButton.setText(R.string.sure);
        }
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it stays up until the listener calls
                // close().
                if (listener != null) {
                    listener.onJump();
                }
            }
        });
        buttons.addView(jumpButton);
        layout.addView(buttons);

        // A new Dialog on every call; the field now points at this one, which close() acts on.
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void close() {
        // Before show() or once the dialog is already gone, this does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
