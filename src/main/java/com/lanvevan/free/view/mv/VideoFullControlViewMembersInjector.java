/*
 * Dagger members injector for VideoFullControlView: it holds a player-presenter provider and an
 * MV-presenter provider and, on each injectMembers call, sets playPresenter and mvPresenter from
 * them.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoFullControlViewMembersInjector implements MembersInjector<VideoFullControlView> {
  private final Provider<MvPlayerPresenter> playPresenterProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private VideoFullControlViewMembersInjector(
      Provider<MvPlayerPresenter> playPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider) {
    // Null providers are caught here only with assertions enabled.
    assert playPresenterProvider != null;
    this.playPresenterProvider = playPresenterProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
  }

  @Override
  public void injectMembers(VideoFullControlView instance) {
    // A null view throws before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playPresenter = playPresenterProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
  }

  /**
   * Static factory standing in for the private constructor.
   */
  public static MembersInjector<VideoFullControlView> create(
      Provider<MvPlayerPresenter> playPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider) {
    return new VideoFullControlViewMembersInjector(playPresenterProvider, mvPresenterProvider);
  }
}
