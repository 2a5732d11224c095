/*
 * Turns an FCM data message into a NotificationMessageEntity and, when it carries a positive id,
 * posts a ShowPopupTask to the injected NotificationPresenter's handler. onCreate must inject the
 * presenter before any message arrives. The Android service lifecycle runs onCreate first.
 * Messages without a data payload are ignored entirely.
 */
package com.lanvevan.free.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.EventTracker;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.ShowPopupTask;
import com.lanvevan.free.utils.StringUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService{
    NotificationPresenter presenter;
    private String simpleName = MyFirebaseMessagingService.class.getSimpleName();


    /**
     * Called when a message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        new StringBuilder().append("From: ").append(remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        // Check if message contains a data payload.
        if (data.size() > 0) {
            new StringBuilder().append("Message data payload: ").append(data);

            new StringBuilder().append("handleRemoteMessage: RemoteMessage:").append(remoteMessage.toString())
                    .append("\n Message data payload: ").append(remoteMessage.getData());
            if (remoteMessage != null && remoteMessage.getData() != null) {
                NotificationMessageEntity entity = new NotificationMessageEntity();
                try {
                    // A missing or non-numeric id makes parseInt throw. The catch then skips every
                    // later field, and the id keeps the entity's default value, so the check below
                    // decides whether anything is shown.
                    entity.setMessageId(Integer.parseInt(remoteMessage.getData().get("id")));
                    // Data payload values take precedence over the notification payload
                    if (StringUtils.isNotEmpty(remoteMessage.getData().get("title"))) {
                        entity.setTitle(remoteMessage.getData().get("title"));
                    } else if (remoteMessage.getNotification() != null) {
                        // The notification payload, if any, is read only when the data has no
                        // title.
                        entity.setTitle(remoteMessage.getNotification().getTitle());
                    }
                    if (StringUtils.isNotEmpty(remoteMessage.getData().get("description"))) {
                        entity.setDescription(remoteMessage.getData().get("description"));
                    } else if (remoteMessage.getNotification() != null) {
                        entity.setDescription(remoteMessage.getNotification().getBody());
                    }
                    if (StringUtils.isNotEmpty(remoteMessage.getData().get("imageUrl"))) {
                        entity.setImageUrl(remoteMessage.getData().get("imageUrl"));
                    } else if (remoteMessage.getNotification() != null) {
                        // The notification image is a Uri, so it is turned into a string, or stays
                        // null when absent.
                        entity.setImageUrl(remoteMessage.getNotification().getImageUrl() != null ? remoteMessage.getNotification().getImageUrl().toString() : null);
                    }
                    entity.setPlayListId(remoteMessage.getData().get("playlistId"));
                    entity.setLink(remoteMessage.getData().get("link"));
                    entity.setTips(remoteMessage.getData().get("copy"));
                    // Type is parsed last, so a bad type leaves the earlier fields set. Example:
                    // with id "7" and type "x", the catch runs but the popup is still posted.
                    entity.setType(Integer.parseInt(remoteMessage.getData().get("type")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only entities whose id parsed to a positive number are tracked and shown.
                if (entity.getMessageId() > 0) {
                    EventTracker.track("push_msg_received_from_fcm");
                    // Posting runs ShowPopupTask on the thread of the presenter's handler rather
                    // than on the messaging callback thread.
                    presenter.handler.post(new ShowPopupTask(presenter, entity));
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Injects presenter through the application's Dagger component. onMessageReceived
        // dereferences it without a null check.
        super.onCreate();
        ((MainApplication) getApplicationContext())
                .appComponent
                .inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
