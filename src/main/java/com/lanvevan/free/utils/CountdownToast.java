/*
 * Shows a top-aligned toast that counts seconds down, and calls a listener when the count reaches
 * zero. One shared instance keeps the count, the toast and its text view. startCountdown shows the
 * first value and posts a task through the handler; the task decrements the count every 1001 ms
 * and refreshes the text with refreshToast. cancelCountdown clears the task field, which the task
 * checks before each tick.
 */
package com.lanvevan.free.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevan.free.R;

public class CountdownToast {
    private static final String TAG = CountdownToast.class.getSimpleName();
    private static CountdownToast instance;
    /**
     * Uses the looper of the thread that first calls getInstance; every tick runs on that thread.
     */
    private Handler handler = new Handler();
    private CountdownListener listener;
    private Activity activity;


    private int remainingSeconds;
    private Runnable countdownTask;
    private Toast toast;
    private TextView toastText;
    private boolean toastVisible;

    private CountdownToast() {
    }


    public static CountdownToast getInstance() {
        if (instance == null) {
            instance = new CountdownToast();
        }
        return instance;
    }

    /**
     * With count 3 the toast shows "3 s...", then ticks show 2, 1 and 0, and onFinished runs on
     * the third tick. If a countdown is already running, only the count, activity and listener are
     * replaced, and the running task continues from the new count.
     */
    public final void startCountdown(final int count, final Activity activity, final CountdownListener listener) {
        new StringBuilder("start: count = ").append(count).append(", in ").append(activity);
        this.remainingSeconds = count;
        this.activity = activity;
        this.listener = listener;
        toastVisible = true;
        // A null activity means nothing is shown or scheduled.
        if (countdownTask == null && this.activity != null) {
            showToast(this.activity, remainingSeconds + " s...");
            countdownTask = new Runnable() {
                @Override
                public final void run() {
                    if (countdownTask != null) {
                        remainingSeconds--;

                        String toastText = remainingSeconds + " s...";
                        refreshToast(toastText);

                        // Removing queued copies before reposting keeps at most one tick of this
                        // task pending.
                        handler.removeCallbacks(countdownTask);

                        if (remainingSeconds > 0) {
                            handler.postDelayed(countdownTask, 1001);
                        } else {
                            new StringBuilder("count down finished in ").append(CountdownToast.this.activity);
                            countdownTask = null;
                            if (CountdownToast.this.listener != null) {
                                CountdownToast.this.listener.onFinished();
                            }
                        }
                    }
                }
            };
            handler.postDelayed(countdownTask, 1001);
        }
    }

    private void showToast(Activity activity, String text) {
        if (StringUtils.isNotEmpty(text)) {
            new StringBuilder("showToast: ").append(text);
            // The custom layout is inflated only once; later calls just change the text of the
            // saved view.
            if (toast == null) {
                toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                View layout = activity.getLayoutInflater().inflate(R.layout.view_ads_toast, (ViewGroup) activity.findViewById(R.id.toastLayout));
                toastText = layout.findViewById(R.id.text);
                toastText.setText(text);
                toast.setView(layout);
            } else {
                toastText.setText(text);
            }
            toast.show();
        }
    }


    private void refreshToast(String text) {
        if (StringUtils.isNotEmpty(text) && toastText != null) {
            new StringBuilder("refreshToast: ").append(text);
            toastText.setText(text);
            // startCountdown sets the flag to true, so the first tick flips it to false. show()
            // therefore runs on every second tick, and the other ticks only redraw the text.
            toastVisible = !toastVisible;
            if (toastVisible) {
                toast.show();
            } else {
                toastText.invalidate();
            }
        }
    }

    /**
     * The toast is not hidden and the listener is not called; a tick already posted finds the
     * field null and does nothing.
     */
    public final void cancelCountdown() {
        new StringBuilder("count down cancelled in ").append(activity);
        this.countdownTask = null;
    }

    public interface CountdownListener {
        void onFinished();
    }
}
