/*
 * Fills MenuDialog's dbManager, mvPresenter and playerPresenter fields from three Dagger
 * providers. create() takes the providers in that order and passes them to the private
 * constructor, which checks them only through asserts. Each injectMembers call takes one fresh
 * value from every provider, so whether dialogs share instances is decided by how the providers
 * are scoped.
 */
package com.lanvevan.free.view.dialog;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuDialogMembersInjector implements MembersInjector<MenuDialog> {
  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private MenuDialogMembersInjector(
      Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider) {
    // These checks run only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException inside injectMembers.
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
  }

  @Override
  public void injectMembers(MenuDialog instance) {
    // A null dialog is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbManager = dbManagerProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
  }

  public static MembersInjector<MenuDialog> create(
      Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider) {
    return new MenuDialogMembersInjector(dbManagerProvider, mvPresenterProvider, playerPresenterProvider);
  }
}
