package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The sleep timer's custom time: over 1440 minutes is refused with a toast and the dialog stays;
 * an accepted time starts the player's countdown, which the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class TimeOffActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void customTimeStartsTheTimerAndRefusesOverADay() {
        Application app = RuntimeEnvironment.getApplication();
        // The floating window's timer icon opens the screen from the application context.
        TimeOffActivity.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TimeOffActivity timeOff = Robolectric.buildActivity(TimeOffActivity.class, intent).setup().get();
        // The floating window is up, as it is whenever its timer icon can be tapped.
        timeOff.playerPresenter.init(null);

        timeOff.findViewById(R.id.time_off_custom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText minutes = (EditText) dialog.findViewById(R.id.edit_time);

        minutes.setText("1441");
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(app.getString(R.string.time_out_des), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        minutes.setText("3");
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView remaining = (TextView) timeOff.findViewById(R.id.time_off_remaining);
        assertEquals(app.getString(R.string.time_off_remaining, 2, 59), remaining.getText().toString());
    }
}
