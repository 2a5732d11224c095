/*
 * Dagger injector for DiscoverWindow's MV presenter, player presenter and remote config. The
 * MvPlayerPresenter provider fills the field named playerLauncher.
 */
package com.lanvevan.free.view.main;

import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DiscoverWindowMembersInjector implements MembersInjector<DiscoverWindow> {
  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playerLauncherProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private DiscoverWindowMembersInjector(
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerLauncherProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    // The asserts act only with Java assertions enabled; without them, a null provider surfaces
    // later as a failure at get().
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playerLauncherProvider != null;
    this.playerLauncherProvider = playerLauncherProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(DiscoverWindow instance) {
    // A null window throws before any of the three fields is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mvPresenter = mvPresenterProvider.get();
    // The MvPlayerPresenter value lands in playerLauncher, so code in DiscoverWindow finds the
    // player presenter under that name.
    instance.playerLauncher = playerLauncherProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
  }

  public static MembersInjector<DiscoverWindow> create(
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerLauncherProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    return new DiscoverWindowMembersInjector(mvPresenterProvider, playerLauncherProvider, remoteConfigProvider);
  }
}
