package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for VideoControlView. downloadManager receives the DownloadPresenter
 * from listPresenterProvider, and playPresenter receives the MvPlayerPresenter.
 */
public final class VideoControlViewMembersInjector
    implements MembersInjector<VideoControlView> {
  private final Provider<MvPlayerPresenter> playbackPresenterProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<DownloadPresenter> listPresenterProvider;

  private VideoControlViewMembersInjector(
      Provider<MvPlayerPresenter> playbackPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<DownloadPresenter> listPresenterProvider) {
    // Checked only when assertions are enabled.
    assert playbackPresenterProvider != null;
    this.playbackPresenterProvider = playbackPresenterProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert listPresenterProvider != null;
    this.listPresenterProvider = listPresenterProvider;
  }

  @Override
  public void injectMembers(VideoControlView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from the provider names; match them by type when rewiring.
    instance.playPresenter = playbackPresenterProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
    instance.downloadManager = listPresenterProvider.get();
  }

  public static MembersInjector<VideoControlView> create(
      Provider<MvPlayerPresenter> playbackPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<DownloadPresenter> listPresenterProvider) {
    return new VideoControlViewMembersInjector(
        playbackPresenterProvider, mvPresenterProvider, listPresenterProvider);
  }
}
