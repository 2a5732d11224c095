/*
 * Clears the signed-in user when a sign-out task completes, successful or not. It drops the
 * presenter's cached user, blanks the stored USER_INFO and posts a UserInfoEvent with a null user.
 */
package com.lanvevan.free.presenter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.UserInfoEvent;

public final class SignOutCompleteListener implements OnCompleteListener<Void> {
    final UserInfoPresenter presenter;

    public SignOutCompleteListener(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        presenter.userInfo = null;
        // An empty string makes UserInfoPresenter.getUserInfo skip parsing, so the cleared user is
        // not reloaded from preferences.
        presenter.prefs.putString("USER_INFO", "");
        EventBusHelper.init();
        EventBusHelper.post(new UserInfoEvent(presenter.userInfo, 0));
    }
}
