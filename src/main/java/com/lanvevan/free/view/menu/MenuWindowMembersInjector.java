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

  private final Provider<AdPresenter> presenterProvider;

  private final Provider<MvPlayerPresenter> menuPresenterProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<DownloadPresenter> localMusicPresenterProvider;

  private MenuWindowMembersInjector(
      Provider<DBManager> dbManagerProvider,
      Provider<AdPresenter> presenterProvider,
      Provider<MvPlayerPresenter> menuPresenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<DownloadPresenter> localMusicPresenterProvider) {
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert menuPresenterProvider != null;
    this.menuPresenterProvider = menuPresenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert localMusicPresenterProvider != null;
    this.localMusicPresenterProvider = localMusicPresenterProvider;
  }

  @Override
  public void injectMembers(MenuWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbManager = dbManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.menuPresenter = menuPresenterProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.localMusicPresenter = localMusicPresenterProvider.get();
  }

  public static MembersInjector<MenuWindow> create(
      Provider<DBManager> dbManagerProvider,
      Provider<AdPresenter> presenterProvider,
      Provider<MvPlayerPresenter> menuPresenterProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<DownloadPresenter> localMusicPresenterProvider) {
    return new MenuWindowMembersInjector(dbManagerProvider, presenterProvider, menuPresenterProvider, preferencesProvider, localMusicPresenterProvider);
  }
}
