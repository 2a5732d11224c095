/*
 * Dagger members injector for MenuWindow: the five providers given to create are kept, and
 * injectMembers takes one instance from each and stores it in the window's database, ad, player,
 * preference and download fields, in that order.
 */
package com.lanvevan.free.view.menu;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuWindowMembersInjector implements MembersInjector<MenuWindow> {
  private final Provider<DBManager> dbManagerProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private MenuWindowMembersInjector(
      Provider<DBManager> dbManagerProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    // Each provider is checked for null only when Java assertions are enabled; otherwise a null
    // provider surfaces later as a NullPointerException inside injectMembers.
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
  }

  @Override
  public void injectMembers(MenuWindow instance) {
    // Rejects a null window before any provider is touched, so no provider's get() runs for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers afresh; whether two windows share a DBManager or presenter is
    // decided by the providers' scopes, not here.
    instance.dbManager = dbManagerProvider.get();
    instance.adPresenter = adPresenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
  }

  /**
   * The only way to build the injector, since the constructor is private; the argument order must
   * match the constructor's.
   */
  public static MembersInjector<MenuWindow> create(
      Provider<DBManager> dbManagerProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    return new MenuWindowMembersInjector(dbManagerProvider, adPresenterProvider, playerPresenterProvider, preferencesProvider, downloadPresenterProvider);
  }
}
