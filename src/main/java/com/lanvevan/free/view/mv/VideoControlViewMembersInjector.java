/*
 * Sets VideoControlView's player, MV and download presenters, each from its own provider stored by
 * create. Every injectMembers call fetches all three in a fixed order, player first. If one
 * provider throws, the fields assigned earlier stay set.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for VideoControlView.
 */
public final class VideoControlViewMembersInjector
    implements MembersInjector<VideoControlView> {
  private final Provider<MvPlayerPresenter> playPresenterProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private VideoControlViewMembersInjector(
      Provider<MvPlayerPresenter> playPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    // Asserts check only with assertions enabled. A null provider otherwise fails later, in
    // injectMembers, with a NullPointerException.
    assert playPresenterProvider != null;
    this.playPresenterProvider = playPresenterProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
  }

  @Override
  public void injectMembers(VideoControlView instance) {
    // The null check comes before any provider is asked, so a null view triggers no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playPresenter = playPresenterProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
  }

  public static MembersInjector<VideoControlView> create(
      Provider<MvPlayerPresenter> playPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    return new VideoControlViewMembersInjector(
        playPresenterProvider, mvPresenterProvider, downloadPresenterProvider);
  }
}
