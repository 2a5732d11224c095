/*
 * Dagger injector that sets AdContainer's player presenter, remote config and ad presenter fields.
 * It is built through create and applied by injectMembers, which takes one value from each
 * provider per call.
 */
package com.lanvevan.free.view.main;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdContainerMembersInjector implements MembersInjector<AdContainer> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private AdContainerMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<AdPresenter> adPresenterProvider) {
    // Checked only when Java assertions are on; with them off, a null provider is kept and fails
    // at its first get().
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(AdContainer instance) {
    // A null target throws before any field is assigned, so the container is never left half
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerPresenter = playerPresenterProvider.get();
    // Each call draws from the provider again; a scoped provider hands back the same instance each
    // time, an unscoped one may not.
    instance.remoteConfig = remoteConfigProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<AdContainer> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new AdContainerMembersInjector(playerPresenterProvider, remoteConfigProvider, adPresenterProvider);
  }
}
