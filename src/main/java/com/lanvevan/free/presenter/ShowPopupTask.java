/*
 * Runnable that starts the popup flow for one message at attempt 0, with up to 100 attempts, no
 * loading dialog and no force, so an already clicked message is not shown. The first wait comes
 * from nanoTime modulo 100000.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.entity.NotificationMessageEntity;

public final class ShowPopupTask implements Runnable {
    final NotificationPresenter presenter;
    final NotificationMessageEntity entity;

    public ShowPopupTask(NotificationPresenter presenter, NotificationMessageEntity entity) {
        this.presenter = presenter; this.entity = entity;
    }

    @Override
    public final void run() {
        long randomDelay = System.nanoTime() % 100000L;
        presenter.showMessagePopup(entity, 0, 100, randomDelay, false, false);
    }
}
