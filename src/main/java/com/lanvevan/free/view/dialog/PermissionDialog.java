/*
 * Only the constructor has logic: it keeps the Activity as the context and reads the default
 * Display from the Activity's WindowManager. Every view field and show flag starts null or false
 * until other code fills it.
 */
package com.lanvevan.free.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views and show flags of the overlay-permission dialog; MvPlayerPresenter.showFloating
 * builds and lays it out.
 */
public class PermissionDialog {
    public Context context;
    public Display display;
    /**
     * Must be set before either permission-dialog click listener fires, since both call its
     * dismiss().
     */
    public Dialog dialog;
    public LinearLayout rootLayout;
    public TextView titleView;
    public TextView messageView;
    public Button negativeButton;
    public Button positiveButton;
    public ImageView lineView;
    public boolean showTitle;
    public boolean showMessage;
    public boolean showPositiveButton;
    public boolean showNegativeButton;

    public PermissionDialog(Activity activity) {
        context = activity;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
}
