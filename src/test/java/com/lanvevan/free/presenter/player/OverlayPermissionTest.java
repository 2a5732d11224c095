/*
 * Checks showFloating when the app may not draw overlays. Instead of showing the floating window
 * it shows a dialog whose message is the openFlow string. Its positive button starts the system
 * overlay-permission screen for this package, for a result with request code 100, and closes the
 * dialog. The presenter is the app's injected one, taken from a FloatingVideoWindow after
 * injection.
 */
package com.lanvevan.free.presenter.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.view.floating.FloatingVideoWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class OverlayPermissionTest {

    /**
     * The stubbed application runs a stub server, stopped after each test.
     */
    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void withoutOverlayPermissionTheDialogSendsTheUserToTheOverlaySettings() {
        // Denies overlay permission before anything is shown, which selects the dialog path.
        ShadowSettings.setCanDrawOverlays(false);
        Application app = RuntimeEnvironment.getApplication();
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        MvPlayerPresenter presenter = probe.playbackController;
        presenter.init(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        presenter.showFloating(activity, true);
        // Runs main-looper work posted by showFloating before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The floating window stays hidden while permission is missing.
        assertFalse(presenter.isFloatingShowing());
        assertEquals(activity.getString(R.string.openFlow),
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        // The "package:" data URI aims the settings screen at this app's own entry.
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        assertEquals(100, started.requestCode);
        assertFalse(dialog.isShowing());
    }
}
