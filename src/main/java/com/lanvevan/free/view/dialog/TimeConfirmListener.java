/*
 * Click listener that reads a whole number from the time field and rejects values above 1440 with
 * a toast. Otherwise it starts the presenter's timer and closes the dialog.
 */
package com.lanvevan.free.view.dialog;

import android.view.View;

import com.lanvevan.free.R;
import com.lanvevan.free.utils.ToastUtils;

public final class TimeConfirmListener implements View.OnClickListener {
    final CustomTimeDialog dialog;

    public TimeConfirmListener(CustomTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        //自定义时长输入的监听
        String time = dialog.edit_time.getText().toString().trim();
        // The value stays 1 when parsing fails, so empty or "abc" input starts a timer of 1.
        // "1500" is rejected below and the dialog stays open.
        int timeInt = 1;
        try {
            timeInt = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeInt > 1440) {
            ToastUtils.show(dialog.context.getResources().getString(R.string.time_out_des), dialog.context);
            return;
        }
        dialog.presenter.startTimer(timeInt);
        dialog.dialog.dismiss();
    }
}
