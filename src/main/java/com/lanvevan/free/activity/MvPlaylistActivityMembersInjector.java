/*
 * Dagger members injector for MvPlaylistActivity. It keeps one Provider for each injected field,
 * and on injectMembers it asks each provider for a value and assigns it directly to the activity's
 * field. Instances come only from the static create factory. Whether repeated injections share
 * objects depends on the providers' own scoping, not on this class.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the same five presenters as TimeOffActivity's injector, plus mvPresenter.
 */
public final class MvPlaylistActivityMembersInjector implements MembersInjector<MvPlaylistActivity> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> configPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<UserInfoPresenter> loginPresenterProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  /**
   * Private, so create is the only way to build one.
   */
  private MvPlaylistActivityMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> configPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> loginPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider) {
    // Assertions run only when they are enabled at runtime; without them, a null provider fails
    // later in injectMembers.
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert configPresenterProvider != null;
    this.configPresenterProvider = configPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
  }

  @Override
  public void injectMembers(MvPlaylistActivity instance) {
    // A null instance is rejected before any field is written, so there is never a partial
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks its provider again; the fields are assigned in declaration order.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
    instance.configPresenter = configPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.loginPresenter = loginPresenterProvider.get();
    // mvPresenter is the field that TimeOffActivity's injector does not set.
    instance.mvPresenter = mvPresenterProvider.get();
  }

  /**
   * Static factory that wraps the private constructor; the argument order must match the
   * constructor's.
   */
  public static MembersInjector<MvPlaylistActivity> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> configPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> loginPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider) {
    return new MvPlaylistActivityMembersInjector(playerPresenterProvider, adPresenterProvider, configPresenterProvider, downloadPresenterProvider, loginPresenterProvider, mvPresenterProvider);
  }
}
