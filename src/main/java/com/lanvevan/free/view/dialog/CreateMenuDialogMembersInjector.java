/*
 * Dagger members injector for CreateMenuDialog: create() wraps three providers, and injectMembers
 * asks each for a value and stores it in the dialog's dbManager, presenter and actionPresenter
 * fields. The providers are asked on every injection, so whether instances are shared depends on
 * their bindings.
 */
package com.lanvevan.free.view.dialog;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateMenuDialogMembersInjector implements MembersInjector<CreateMenuDialog> {
  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MVPresenter> presenterProvider;

  private final Provider<MvPlayerPresenter> actionPresenterProvider;

  private CreateMenuDialogMembersInjector(
      Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> presenterProvider,
      Provider<MvPlayerPresenter> actionPresenterProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null provider fails
    // later, at injection.
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert actionPresenterProvider != null;
    this.actionPresenterProvider = actionPresenterProvider;
  }

  @Override
  public void injectMembers(CreateMenuDialog instance) {
    // A null target fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order; if a provider throws, the fields after it stay unset.
    instance.dbManager = dbManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.actionPresenter = actionPresenterProvider.get();
  }

  public static MembersInjector<CreateMenuDialog> create(
      Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> presenterProvider,
      Provider<MvPlayerPresenter> actionPresenterProvider) {
    return new CreateMenuDialogMembersInjector(dbManagerProvider, presenterProvider, actionPresenterProvider);
  }
}
