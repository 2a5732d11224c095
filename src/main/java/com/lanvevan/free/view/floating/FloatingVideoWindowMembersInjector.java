/*
 * Injects five fields of a FloatingVideoWindow from Dagger providers. presenter receives an
 * AdPresenter, mvPresenter an MVPresenter, playbackController an MvPlayerPresenter,
 * downloadPresenter a DownloadPresenter, and remoteConfig a RemoteConfigManager. create() takes
 * the providers in exactly that order. Each injectMembers call asks every provider once more, so
 * whether windows share objects depends on the providers' scoping.
 */
package com.lanvevan.free.view.floating;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FloatingVideoWindowMembersInjector implements MembersInjector<FloatingVideoWindow> {
  /**
   * Despite its name, this provider yields the AdPresenter stored in the window's presenter field.
   */
  private final Provider<AdPresenter> presenterProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  /**
   * Supplies the MvPlayerPresenter that lands in the window's playbackController field.
   */
  private final Provider<MvPlayerPresenter> playbackControllerProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private FloatingVideoWindowMembersInjector(
      Provider<AdPresenter> presenterProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playbackControllerProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    // These asserts catch a null provider only when assertions are enabled; otherwise the failure
    // appears when injectMembers calls get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playbackControllerProvider != null;
    this.playbackControllerProvider = playbackControllerProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(FloatingVideoWindow instance) {
    // A null window is rejected before any provider is asked, so no field is half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All five assignments run in provider order. If a provider throws, the fields after it stay
    // as they were.
    instance.presenter = presenterProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
    instance.playbackController = playbackControllerProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
  }

  public static MembersInjector<FloatingVideoWindow> create(
      Provider<AdPresenter> presenterProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playbackControllerProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    // Arguments are passed in the same order as the constructor's parameters, which the two
    // signatures must keep in step.
    return new FloatingVideoWindowMembersInjector(presenterProvider, mvPresenterProvider, playbackControllerProvider, downloadPresenterProvider, remoteConfigProvider);
  }
}
