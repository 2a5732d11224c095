/*
 * Follows WelcomeActivity with AppLauncher.followTo until it starts MainActivity, then checks the
 * discover window, a push pop-up and the install-type analytics event. Expected values are read
 * from the stub server's catalogue.json rather than written out. catalogue() reparses the file on
 * each call, and title() searches its tracks for an id. popupTexts collects the visible texts of
 * the latest dialog only while it is showing. The caller polls it, because the latest dialog can
 * change between calls.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.utils.AppInstallInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The program's start: MainApplication and WelcomeActivity with the stub server up, on to
 * MainActivity, whose discover window is filled from the stub server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class WelcomeActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void welcomeLeadsToMainWithDiscoverFromCatalogue() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The next line treats a null result as WelcomeActivity never reaching MainActivity within
        // 15 s.
        Intent next = AppLauncher.followTo(welcome, MainActivity.class, 15000);
        assertNotNull("WelcomeActivity goes on to MainActivity", next);

        // Building MainActivity from that intent keeps whatever extras the welcome screen passed
        // on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView second = (TextView) main.findViewById(R.id.recommend_title_2);
        TextView third = (TextView) main.findViewById(R.id.recommend_title_3);
        // The titles fill asynchronously; the test waits on the third slot and then reads the
        // second as already set.
        AppLauncher.runUntil(() -> third.getText().length() > 0, 15000);

        // The discover window's last two recommendation slots show the catalogue's last two; the
        // first, which plays them all, keeps its label.
        JsonArray ids = catalogue().getAsJsonArray("recommendations");
        // With recommendations r1..rn, slot 2 shows the title of rn-1 and slot 3 shows rn. If an
        // id is not found, title() returns null and the comparison fails.
        assertEquals(title(ids.get(ids.size() - 2).getAsString()), second.getText().toString());
        assertEquals(title(ids.get(ids.size() - 1).getAsString()), third.getText().toString());
        assertEquals(main.getString(R.string.recommend_play_all), ((TextView) main.findViewById(R.id.recommend_title_1)).getText().toString());
    }

    @Test
    public void pushOpenedFromTheLauncherPopsUpItsMessageOverMain() throws Exception {
        // A push tapped in the tray opens the launcher with the push data as string extras.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("id", "2").putExtra("title", "Weekly charts").putExtra("type", "3");
        // The controller is kept so the splash can be taken through pause, stop and destroy below.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup();
        Intent next = AppLauncher.followTo(welcome.get(), MainActivity.class, 15000);
        welcome.pause().stop().destroy(); // the splash has gone on, so MainActivity is the top activity
        Robolectric.buildActivity(MainActivity.class, next).setup();

        // Waits up to 20 s for a showing dialog that lists the push's title. popupTexts runs again
        // on every poll.
        AppLauncher.runUntil(() -> popupTexts().contains("Weekly charts"), 20000);
        // The body text is not among the push extras, so the pop-up must obtain it elsewhere. On
        // failure the message lists every visible text.
        assertTrue(popupTexts().toString(), popupTexts().contains("See what is hot this week"));
    }

    @Test
    public void aSecondLaunchWithNoUpgradeBetweenCountsAsAnOldInstall() {
        // Starts the first launch from a clean install state, as the reset before the second
        // launch does.
        AppInstallInfo.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppInstallInfo.reset(); // the next launch is a new process
        // Clears the log so that only events from the second launch are read.
        ShadowLog.clear();
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
            events.add(item.msg);
        }
        // The second launch, with no upgrade between the two, must log "installType: old" followed
        // by "2.1.1" as it stands.
        assertTrue(events.toString(), events.contains("installType: old2.1.1"));
    }

    /**
     * Returns an empty list when there is no dialog or the latest one is not showing, so callers
     * can call contains() without a null check.
     */
    private static List<String> popupTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? AppLauncher.visibleTexts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /**
     * Reads the resource that sits beside the StubServer class; try-with-resources closes the
     * reader after parsing.
     */
    private static JsonObject catalogue() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * Searches the tracks linearly by id and returns null if none matches.
     */
    private static String title(String id) throws Exception {
        for (JsonElement t : catalogue().getAsJsonArray("tracks")) {
            if (id.equals(t.getAsJsonObject().get("id").getAsString())) {
                return t.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }
}
