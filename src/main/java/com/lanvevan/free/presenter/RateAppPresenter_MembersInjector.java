/*
 * Fills RateAppPresenter's package-private remoteConfig and playerPresenter fields from two Dagger
 * providers. create builds the injector, and each injectMembers call pulls one value from each
 * provider.
 */
package com.lanvevan.free.presenter;

import dagger.MembersInjector;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import javax.inject.Provider;

public final class RateAppPresenter_MembersInjector implements MembersInjector<RateAppPresenter> {
  private final Provider<RemoteConfigManager> remoteConfigProvider;
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private RateAppPresenter_MembersInjector(Provider<RemoteConfigManager> remoteConfigProvider, Provider<MvPlayerPresenter> playerPresenterProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, at get().
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
  }

  @Override
  public final void injectMembers(RateAppPresenter instance) {
    // A null target is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remoteConfig = remoteConfigProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
  }

  public static MembersInjector<RateAppPresenter> create(Provider<RemoteConfigManager> remoteConfigProvider, Provider<MvPlayerPresenter> playerPresenterProvider) {
      return new RateAppPresenter_MembersInjector(remoteConfigProvider, playerPresenterProvider);
  }
}
