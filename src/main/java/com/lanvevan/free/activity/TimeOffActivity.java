/*
 * Sleep-timer screen. Each fixed button maps by array index to a number of minutes, starts the
 * player's timer with it and closes the screen. A custom time goes through a dialog, and cancel
 * stops the timer while staying open. Remaining-time updates arrive as DurationEvent on the bus
 * and are written into one text view.
 */
package com.lanvevan.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevan.free.R;
import com.lanvevan.free.event.DurationEvent;
import com.lanvevan.free.view.dialog.CustomTimeDialog;
import com.lanvevan.free.view.dialog.DismissListener;
import com.lanvevan.free.view.dialog.TimeConfirmListener;
import com.squareup.otto.Subscribe;

/**
 * The sleep timer: fixed times, a custom time through CustomTimeDialog, and cancel. The player
 * counts down and posts DurationEvent, shown here.
 */
public class TimeOffActivity extends BaseActivity {

    /**
     * Parallel to VIEW_IDS: index i of one pairs with index i of the other. For example,
     * time_off_45 sits at index 2 and selects 45 minutes, so adding a choice means adding to both
     * arrays at the same position.
     */
    static final int[] MINUTES = {15, 30, 45, 60, 90};
    static final int[] VIEW_IDS = {R.id.time_off_15, R.id.time_off_30, R.id.time_off_45, R.id.time_off_60, R.id.time_off_90};

    TextView remainingView;

    /**
     * Opened from the floating player, whose context is not an activity.
     */
    public static void launch(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity.
        Intent intent = new Intent(context, TimeOffActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_off;
    }

    @Override
    public void initViews() {
        // Fills playerPresenter, which onClick needs before any button can act.
        getAppComponent().inject(this);
        remainingView = (TextView) findViewById(R.id.time_off_remaining);
        // Every fixed-time button routes to the same onClick.
        for (int id : VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.time_off_custom).setOnClickListener(this);
        findViewById(R.id.time_off_cancel).setOnClickListener(this);
        findViewById(R.id.time_off_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A linear scan over the ids; a match returns right away, so the chain below handles only
        // the other buttons.
        for (int i = 0; i < VIEW_IDS.length; i++) {
            if (id == VIEW_IDS[i]) {
                playerPresenter.startTimer(MINUTES[i]);
                // The screen closes at once, so the first countdown event for a fixed choice is
                // never shown here.
                finish();
                return;
            }
        }
        if (id == R.id.time_off_custom) {
            showCustomTimeDialog();
        } else if (id == R.id.time_off_cancel) {
            playerPresenter.cancelTimer();
            // The text is reset here directly rather than by waiting for an event.
            remainingView.setText(R.string.time_off_none);
        } else if (id == R.id.time_off_back) {
            finish();
        }
    }

    /**
     * CustomTimeDialog holds the state; its listeners start the timer or close it.
     */
    CustomTimeDialog showCustomTimeDialog() {
        CustomTimeDialog timeDialog = new CustomTimeDialog(this);
        // Inflated with no parent, since the Dialog below becomes its container.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_custom_time, null);
        // Must run before the listeners are attached, because it fills btn_pos and btn_neg on the
        // dialog object from this layout.
        ButterKnife.bind(timeDialog, layout);
        // The dialog object holds its own Dialog, so its listeners can dismiss it.
        timeDialog.dialog = new Dialog(this);
        timeDialog.dialog.setContentView(layout);
        timeDialog.btn_pos.setOnClickListener(new TimeConfirmListener(timeDialog));
        timeDialog.btn_neg.setOnClickListener(new DismissListener(timeDialog));
        // Returns the dialog object to the caller after showing it.
        timeDialog.dialog.show();
        return timeDialog;
    }

    /**
     * The first event of a timer carries minutes, the ticks after it seconds left.
     */
    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        // Events with completed false are ignored and leave the text unchanged.
        if (event.completed) {
            long seconds = event.duration;
            // Splits the duration into minutes and seconds; for example, 125 gives 125 / 60 = 2
            // and 125 % 60 = 5, which fill the string's two placeholders.
            remainingView.setText(getString(R.string.time_off_remaining, seconds / 60, seconds % 60));
        }
    }
}
