/*
 * Dagger members injector for CustomTimeDialog: create() keeps one MvPlayerPresenter provider, and
 * injectMembers stores the value of its get() in the dialog's presenter field.
 */
package com.lanvevan.free.view.dialog;

import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CustomTimeDialogMembersInjector implements MembersInjector<CustomTimeDialog> {
  private final Provider<MvPlayerPresenter> presenterProvider;

  private CustomTimeDialogMembersInjector(
      Provider<MvPlayerPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CustomTimeDialog instance) {
    // A null target fails here with a message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CustomTimeDialog> create(
      Provider<MvPlayerPresenter> presenterProvider) {
    return new CustomTimeDialogMembersInjector(presenterProvider);
  }
}
