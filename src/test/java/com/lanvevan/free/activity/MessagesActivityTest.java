/*
 * Tests the inbox screen and the message popup against the stub server's push list. The splash's
 * NotificationPresenter fetches and stores the messages, and an inbox built alongside or
 * afterwards shows two rows. A row tap marks the message clicked in the database and starts the
 * playlist screen. A data message handed to MyFirebaseMessagingService ends in a popup whose Open
 * button marks the message clicked and starts WebActivity. The helpers find the showing dialog, a
 * recycler row by its text, and a button by its label.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.service.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The inbox lists the messages stored from the stub server's push list, and a row tap opens the
 * message; a pushed data message pops up over the inbox once the app has fetched it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MessagesActivityTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void inboxRowTapMarksClickedAndOpensThePlaylist() throws Exception {
        // The splash fetches the push list; the inbox is opened while it arrives.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).create();
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) inbox.findViewById(R.id.messages_recycler);
        // Two child views appear once both stored messages are bound as rows.
        AppLauncher.runUntil(() -> recycler.getChildCount() == 2, 15000);
        assertEquals(2, recycler.getChildCount());
        // The empty-state view is hidden once rows exist.
        assertEquals(View.GONE, inbox.findViewById(R.id.messages_empty).getVisibility());
        welcome.destroy(); // the splash has gone on, so the inbox is the top activity

        View row = row(recycler, "New playlist");
        assertNotNull("the type-1 message is listed", row);
        row.performClick();
        NotificationPresenter presenter = inbox.messagePresenter;
        // The clicked flag of message id 1 is read from the database straight after the tap.
        assertTrue(presenter.dbManager.getNotificationMessageEntity(1).getClicked());
        Intent opened = AppLauncher.followTo(inbox, MvPlaylistActivity.class, 1000);
        assertNotNull("the tap opens the playlist", opened);
        assertEquals("push_list", opened.getStringExtra("from"));
        assertEquals("101", ((MvPlaylistEntity) opened.getSerializableExtra("playlist_entity")).getOriginalId());
    }

    @Test
    public void listStoredBeforeAnyScreenAskedShowsEachMessageOnce() throws Exception {
        // The push list arrives while the splash waits, before any screen has asked for the list.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        // Waits until the database holds both messages before the inbox exists.
        AppLauncher.runUntil(() -> welcome.notificationPresenter.dbManager.getVisibleMessages().size() == 2, 15000);
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An item count of exactly 2 shows that each stored message appears once, even though the
        // inbox loads after the list was stored.
        assertEquals(2, ((RecyclerView) inbox.findViewById(R.id.messages_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void pushedMessagePopsUpAndItsButtonOpensTheWebPage() throws Exception {
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // The service is built and created directly and onMessageReceived is called by hand, so no
        // real push delivery is involved.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("id", "2");
        data.put("type", "3");
        // The notification's title is only "Weekly"; the popup is later checked for "Weekly
        // charts", text the notification does not carry.
        service.onMessageReceived(new RemoteMessage("sender", data, new RemoteMessage.Notification("Weekly", "", null)));

        // The popup waits up to 100 s before asking the server for the message, then shows it.
        long end = System.currentTimeMillis() + 20000;
        while (shownDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runToNextTask();
            // The short sleep lets other threads make progress between looper tasks.
            Thread.sleep(5);
        }
        Dialog popup = shownDialog();
        assertNotNull("the message popup shows", popup);
        assertTrue(AppLauncher.visibleTexts(popup.getWindow().getDecorView()).contains("Weekly charts"));
        // The hidden empty-state view shows the pushed message also reached the inbox list.
        assertEquals(View.GONE, inbox.findViewById(R.id.messages_empty).getVisibility());

        button(popup.getWindow().getDecorView(), "Open").performClick();
        // The one tap both dismisses the popup and marks message 2 clicked.
        assertFalse(popup.isShowing());
        assertTrue(inbox.messagePresenter.dbManager.getNotificationMessageEntity(2).getClicked());
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("about:blank", opened.getStringExtra("url"));
    }

    @Test
    public void aPopupAskedWithLoadingForAClickedMessageClosesTheLoading() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).create();
        NotificationPresenter presenter = welcome.get().notificationPresenter;
        AppLauncher.runUntil(() -> presenter.getMessageAdapter().messages.size() == 2, 15000);
        Robolectric.buildActivity(MessagesActivity.class).setup();
        welcome.destroy(); // the inbox is the top activity
        NotificationMessageEntity message = presenter.getMessageAdapter().messages.get(0);
        // Marked clicked first, which is the case this test covers.
        presenter.markClicked(message);

        presenter.showMessagePopup(message, 0, 30, 0, true, false);

        // The latest dialog, whichever one the call opened, must not be showing afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was made and when the latest one is hidden, so the
        // polling loop keeps waiting in either case.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Returns the first bound child whose visible texts include the title, or null; only rows
     * currently attached to the RecyclerView are searched.
     */
    private static View row(RecyclerView recycler, String title) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (AppLauncher.visibleTexts(recycler.getChildAt(i)).contains(title)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a Button whose text equals the label exactly; the first match in
     * child order wins, and null means none was found.
     */
    private static View button(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
