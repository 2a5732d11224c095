package com.lanvevan.free.player;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;

/**
 * Fills Mp3Player's two presenter fields. addListener counts as initialized only if
 * songUrlPresenter comes back non-null.
 */
public final class PlayerMembersInjector implements a.a_2<Mp3Player> {
  private final javax.a.a_2<DownloadPresenter> songUrlPresenterProvider;
  private final javax.a.a_2<RemoteConfigManager> cdnPresenterProvider;

  @Override
  public final void a(Mp3Player instance) {
    // A null instance fails here rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.songUrlPresenter = songUrlPresenterProvider.a();
    instance.cdnPresenter = cdnPresenterProvider.a();
  }

  private PlayerMembersInjector(
      javax.a.a_2<DownloadPresenter> songUrlPresenterProvider,
      javax.a.a_2<RemoteConfigManager> cdnPresenterProvider) {
    // These checks run only when assertions are enabled.
    assert songUrlPresenterProvider != null;
    this.songUrlPresenterProvider = songUrlPresenterProvider;
    assert cdnPresenterProvider != null;
    this.cdnPresenterProvider = cdnPresenterProvider;
  }

  public static a.a_2<Mp3Player> create(
      javax.a.a_2<DownloadPresenter> songUrlPresenterProvider,
      javax.a.a_2<RemoteConfigManager> cdnPresenterProvider) {
    return new PlayerMembersInjector(songUrlPresenterProvider, cdnPresenterProvider);
  }
}
