/*
 * Dagger members injector for TimeOffActivity. It stores one Provider for each of the five
 * presenter fields, and on injectMembers it takes a value from each and writes it directly to the
 * activity. New injectors are made only through the static create factory. Whether two injections
 * share a presenter depends on how each provider is scoped.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Covers the same presenter fields as MvPlaylistActivity's injector, minus mvPresenter.
 */
public final class TimeOffActivityMembersInjector implements MembersInjector<TimeOffActivity> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> configPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<UserInfoPresenter> loginPresenterProvider;

  /**
   * Private, so only create can build one; the asserts check the providers only when assertions
   * are enabled.
   */
  private TimeOffActivityMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> configPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> loginPresenterProvider) {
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
  }

  @Override
  public void injectMembers(TimeOffActivity instance) {
    // Rejects a null activity before any field is set, so an activity is never injected only in
    // part.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called on every injection; the fields are written in declaration order.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
    instance.configPresenter = configPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.loginPresenter = loginPresenterProvider.get();
  }

  /**
   * Factory for the private constructor; its parameter order must match the constructor's.
   */
  public static MembersInjector<TimeOffActivity> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> configPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> loginPresenterProvider) {
    return new TimeOffActivityMembersInjector(playerPresenterProvider, adPresenterProvider, configPresenterProvider, downloadPresenterProvider, loginPresenterProvider);
  }
}
