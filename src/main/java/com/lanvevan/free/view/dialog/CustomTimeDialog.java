/*
 * Holds the state that DismissListener and TimeConfirmListener read when the buttons of a
 * custom-duration dialog are clicked. That state is the context, the Dialog, the bound time field
 * and buttons, and the MvPlayerPresenter that starts the timer. The constructor reads the default
 * display and calls the application component's inject(this). The dialog field must be assigned
 * before either listener runs.
 */
package com.lanvevan.free.view.dialog;

import com.lanvevan.free.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

public class CustomTimeDialog {
    private static final String TAG = CustomTimeDialog.class.getSimpleName();
    public Context context;
    public Dialog dialog;
    public Display display;


    @BindView(R.id.positive)
    public TextView btn_pos;

    @BindView(R.id.cancel)
    public TextView btn_neg;

    /**
     * Package-private, like presenter, and read by TimeConfirmListener in the same package.
     */
    @BindView(R.id.edit_time)
    EditText edit_time;

    MvPlayerPresenter presenter;

    public CustomTimeDialog(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.context = context;
        MainApplication application = (MainApplication) context.getApplicationContext();
        application.appComponent.inject(this);
    }
}
