/*
 * Completion listener for a Firebase topic unsubscription started by
 * NotificationPresenter.onTopicChanged. On success it logs an analytics event named after the
 * topic, for example "push_topic_unsubscribed_news" for the topic "news"; a failed unsubscription
 * logs no event.
 */
package com.lanvevan.free.presenter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanvevan.free.analytics.AnalyticsLogger;

final class UnsubscribeListener implements OnCompleteListener<Void> {
    final NotificationPresenter presenter; final String topic;
    UnsubscribeListener(NotificationPresenter presenter, String topic) {
        this.presenter = presenter; this.topic = topic;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        new StringBuilder("Topic ").append(topic).append(": unsubscribed");
        if (task.isSuccessful()) AnalyticsLogger.logEvent("push_topic_unsubscribed_" + topic);
        else new StringBuilder("Topic ").append(topic).append(": unsubscribed failed");
    }
}
