/*
 * Checks the unclicked state of the message list held by the splash screen's
 * NotificationPresenter. With WelcomeActivity only created, the test waits for two messages from
 * the stub server and then clicks them one at a time through markClicked. The list keeps unclicked
 * messages until both are clicked, and a repeat click on a message returns false.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.viewmodel.MessageListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages the splash fetches from the stub server land in the message list unclicked;
 * the list has unclicked messages until the user has clicked the last of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MessageUnclickedTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void theListHasUnclickedMessagesUntilTheLastIsClicked() throws Exception {
        // Only create() runs; the test expects no later lifecycle step to be needed before the
        // messages arrive.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        final NotificationPresenter presenter = welcome.notificationPresenter;
        final MessageListAdapter list = presenter.getMessageAdapter();
        // Waits for both stub messages; the assertion below repeats the count, so if the wait runs
        // out the test fails with a clear message.
        AppLauncher.runUntil(() -> list.messages.size() == 2, 15000);
        assertEquals("the stub catalogue's two visible messages", 2, list.messages.size());
        assertTrue(list.hasUnclicked());

        // Copied, so the two messages stay reachable by index whatever markClicked does to
        // list.messages.
        List<NotificationMessageEntity> messages = new ArrayList<>(list.messages);
        // markClicked returns true for the first click on a message, and one unclicked message is
        // still left after it.
        assertTrue(presenter.markClicked(messages.get(0)));
        assertTrue(list.hasUnclicked());
        assertTrue(presenter.markClicked(messages.get(1)));
        assertFalse(list.hasUnclicked());
        assertFalse("a second click does not count again", presenter.markClicked(messages.get(1)));
    }
}
