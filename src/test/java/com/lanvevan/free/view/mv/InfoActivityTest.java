/*
 * One Robolectric test. InfoActivity.start is called with the application as context, the started
 * intent is captured and the activity is built from it. Its title bar must then show the privacy
 * policy string, and the stub server is stopped afterwards.
 */
package com.lanvevan.free.view.mv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player controls' info icon opens the privacy policy screen, titled "privacy_policy".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class InfoActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void startShowsThePrivacyPolicyTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The controls live in the floating window, whose context is the application.
        InfoActivity.start(app);
        // Robolectric records the intent instead of launching it, so the activity is built from it
        // by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertTrue(AppLauncher.visibleTexts(info.findViewById(R.id.title_bar))
                .contains(app.getString(R.string.privacy_policy)));
    }
}
