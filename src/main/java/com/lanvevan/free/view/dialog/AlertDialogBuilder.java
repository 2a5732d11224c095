package com.lanvevan.free.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.free.R;

/**
 * The app's alert: title, message and up to two buttons on the dialog_float_alert layout, laid
 * out like the overlay-permission dialog. init(), builder() and create() build the dialog, so
 * `dialog` is set from then on. A button tap closes the dialog, then runs the button's listener.
 * An empty button text means the default label; setMessage may be called again while showing.
 */
public class AlertDialogBuilder {
    private final Context context;
    private final Display display;
    public Dialog dialog;
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private ImageView lineView;
    private boolean showTitle;
    private boolean showMessage;
    private boolean showPositiveButton;
    private boolean showNegativeButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_float_alert, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = (ImageView) view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 85% of the display width, as the permission dialog.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogBuilder builder() {
        return init();
    }

    public AlertDialogBuilder create() {
        return init();
    }

    /**
     * The buttons are laid out by show() from what was set, so this only continues the chain.
     */
    public AlertDialogBuilder withButtons() {
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        showTitle = true;
        titleView.setText(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        showMessage = true;
        messageView.setText(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        showPositiveButton = true;
        if ("".equals(text)) {
            positiveButton.setText(R.string.sure);
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        showNegativeButton = true;
        if ("".equals(text)) {
            negativeButton.setText(R.string.cancel);
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Lays out title, message and buttons from what was set (with no button at all, a single
     * button that only closes), then shows the dialog.
     */
    public void show() {
        if (!showTitle && !showMessage) {
            titleView.setText(R.string.tip);
            titleView.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (showMessage) {
            messageView.setVisibility(View.VISIBLE);
        }
        if (!showPositiveButton && !showNegativeButton) {
            positiveButton.setText(R.string.sure);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (showPositiveButton && showNegativeButton) {
            positiveButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        if (showPositiveButton && !showNegativeButton) {
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (!showPositiveButton && showNegativeButton) {
            negativeButton.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
