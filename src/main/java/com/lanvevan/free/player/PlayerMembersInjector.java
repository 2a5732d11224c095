/*
 * Dagger MembersInjector for Mp3Player: create builds it from two providers, and each
 * injectMembers call takes one value from each provider and writes it into Mp3Player's
 * package-visible presenter fields.
 */
package com.lanvevan.free.player;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;

/**
 * Fills Mp3Player's two presenter fields. addListener counts as initialized only if
 * downloadPresenter comes back non-null.
 */
public final class PlayerMembersInjector implements dagger.MembersInjector<Mp3Player> {
  private final javax.inject.Provider<DownloadPresenter> downloadPresenterProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigProvider;

  @Override
  public final void injectMembers(Mp3Player instance) {
    // A null target fails immediately with an explicit message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // get() is called on every injection; whether the instance is shared depends on the provider's
    // scope.
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
  }

  /**
   * The constructor is private, so create is the only way to build the injector.
   */
  private PlayerMembersInjector(
      javax.inject.Provider<DownloadPresenter> downloadPresenterProvider,
      javax.inject.Provider<RemoteConfigManager> remoteConfigProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider fails later, at
    // injectMembers.
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static dagger.MembersInjector<Mp3Player> create(
      javax.inject.Provider<DownloadPresenter> downloadPresenterProvider,
      javax.inject.Provider<RemoteConfigManager> remoteConfigProvider) {
    return new PlayerMembersInjector(downloadPresenterProvider, remoteConfigProvider);
  }
}
