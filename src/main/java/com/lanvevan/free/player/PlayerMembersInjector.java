package com.lanvevan.free.player;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;

/**
 * Fills Mp3Player's two presenter fields. addListener counts as initialized only if
 * songUrlPresenter comes back non-null.
 */
public final class PlayerMembersInjector implements dagger.MembersInjector<Mp3Player> {
  private final javax.inject.Provider<DownloadPresenter> songUrlPresenterProvider;
  private final javax.inject.Provider<RemoteConfigManager> cdnPresenterProvider;

  @Override
  public final void injectMembers(Mp3Player instance) {
    // A null instance fails here rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.songUrlPresenter = songUrlPresenterProvider.get();
    instance.cdnPresenter = cdnPresenterProvider.get();
  }

  private PlayerMembersInjector(
      javax.inject.Provider<DownloadPresenter> songUrlPresenterProvider,
      javax.inject.Provider<RemoteConfigManager> cdnPresenterProvider) {
    // These checks run only when assertions are enabled.
    assert songUrlPresenterProvider != null;
    this.songUrlPresenterProvider = songUrlPresenterProvider;
    assert cdnPresenterProvider != null;
    this.cdnPresenterProvider = cdnPresenterProvider;
  }

  public static dagger.MembersInjector<Mp3Player> create(
      javax.inject.Provider<DownloadPresenter> songUrlPresenterProvider,
      javax.inject.Provider<RemoteConfigManager> cdnPresenterProvider) {
    return new PlayerMembersInjector(songUrlPresenterProvider, cdnPresenterProvider);
  }
}
