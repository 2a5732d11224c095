package com.lanvevan.free.viewmodel;

import android.databinding.Observable;

import com.lanvevan.free.entity.NotificationMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The observable list of visible push messages, newest first. It is not a RecyclerView adapter:
 * MessageAdapter shows `items` directly and redraws when a change is announced here. The
 * presenter edits `messages` (the same list) and then calls refresh or notifyInserted.
 */
public class MessageListAdapter implements Observable {
    public final List<NotificationMessageEntity> messages;
    /**
     * The same list object as messages.
     */
    public final List<NotificationMessageEntity> items;

    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    /**
     * A null list starts an empty one.
     */
    public MessageListAdapter(List<NotificationMessageEntity> messages) {
        this.messages = messages != null ? messages : new ArrayList<NotificationMessageEntity>();
        this.items = this.messages;
    }

    /**
     * Announces that the list changed; the argument is passed to the callbacks as the property id.
     */
    public void refresh(int propertyId) {
        notifyPropertyChanged(propertyId);
    }

    /**
     * Announces a message added at the top.
     */
    public void notifyInserted() {
        notifyPropertyChanged(0);
    }

    /**
     * True while at least one listed message has not been clicked.
     */
    public boolean hasUnclicked() {
        for (NotificationMessageEntity message : messages) {
            if (!message.getClicked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listed message with that id, or null.
     */
    public NotificationMessageEntity findMessage(int messageId) {
        for (NotificationMessageEntity message : messages) {
            if (message.getMessageId() == messageId) {
                return message;
            }
        }
        return null;
    }

    public void addOnChangedCallback(OnPropertyChangedCallback callback) {
        addOnPropertyChangedCallback(callback);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    private void notifyPropertyChanged(int propertyId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, propertyId);
        }
    }
}
