/*
 * Fills the five presenter fields of a BaseActivity from javax.inject providers, following
 * Dagger's MembersInjector contract. create wraps the providers in an injector, and injectMembers
 * then calls get() on each provider in turn and stores the result on the activity. The static
 * inject methods each set a single field from a provider passed in by the caller. The
 * RemoteConfigManager provider fills configPresenter, and the UserInfoPresenter provider fills
 * loginPresenter.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  /**
   * Feeds configPresenter on the activity, not a field named after settings.
   */
  private final Provider<RemoteConfigManager> settingsPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  /**
   * Feeds loginPresenter on the activity.
   */
  private final Provider<UserInfoPresenter> userPresenterProvider;

  /**
   * Private, so create is the only way to build one. The asserts run only when assertions are
   * enabled; otherwise a null provider is accepted here and first fails at its get() call.
   */
  private BaseActivityMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider) {
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert settingsPresenterProvider != null;
    this.settingsPresenterProvider = settingsPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert userPresenterProvider != null;
    this.userPresenterProvider = userPresenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injection. Whether that returns a fresh or a shared
    // instance depends on how the provider was bound, not on this code.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
    instance.configPresenter = settingsPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.loginPresenter = userPresenterProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider) {
    return new BaseActivityMembersInjector(playerPresenterProvider, adPresenterProvider, settingsPresenterProvider, downloadPresenterProvider, userPresenterProvider);
  }

  /**
   * Unlike injectMembers, these helpers do no null check, so a null instance fails with
   * NullPointerException on the field write.
   */
  public static void injectPlayerPresenter(BaseActivity instance, Provider<MvPlayerPresenter> playerPresenterProvider) {
    instance.playerPresenter = playerPresenterProvider.get();
  }

  public static void injectAdPresenter(BaseActivity instance, Provider<AdPresenter> adPresenterProvider) {
    instance.adPresenter = adPresenterProvider.get();
  }

  /**
   * Writes configPresenter, the same field that injectMembers fills from this provider.
   */
  public static void injectSettingsPresenter(BaseActivity instance, Provider<RemoteConfigManager> settingsPresenterProvider) {
    instance.configPresenter = settingsPresenterProvider.get();
  }

  public static void injectDownloadPresenter(BaseActivity instance, Provider<DownloadPresenter> downloadPresenterProvider) {
    instance.downloadPresenter = downloadPresenterProvider.get();
  }

  public static void injectUserPresenter(BaseActivity instance, Provider<UserInfoPresenter> userPresenterProvider) {
    instance.loginPresenter = userPresenterProvider.get();
  }
}
