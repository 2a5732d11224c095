/*
 * Handles the jump action of the popup that NotificationPresenter.showMessagePopup shows. It logs
 * the dialog click, closes that dialog, marks the message clicked and then opens it through the
 * presenter.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.view.dialog.JumpUrlDialog;

final class DialogActionListener implements JumpUrlDialog.OnJumpListener {
    final NotificationPresenter presenter; final JumpUrlDialog dialog; final NotificationMessageEntity entity;

    DialogActionListener(NotificationPresenter presenter, JumpUrlDialog dialog, NotificationMessageEntity entity) {
        this.presenter = presenter; this.dialog = dialog; this.entity = entity;
    }

    @Override
    public final void onJump() {
        AnalyticsLogger.logEvent("push_msg_clicked_from_dialog");
        dialog.close();
        // markClicked returns false and sends no report when the message was already clicked, as
        // with a forced popup. openMessage runs either way.
        presenter.markClicked(entity);
        presenter.openMessage(entity);
    }
}
