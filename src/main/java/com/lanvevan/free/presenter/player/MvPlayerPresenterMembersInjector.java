/*
 * Fills the three injected fields of an already built MvPlayerPresenter from Dagger providers.
 * create stores the providers once, and each injectMembers call then takes one value from each
 * provider and writes it straight into the presenter's package-visible fields.
 */
package com.lanvevan.free.presenter.player;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MvPlayerPresenterMembersInjector implements MembersInjector<MvPlayerPresenter> {
  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private final Provider<UserInfoPresenter> loginManagerProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private MvPlayerPresenterMembersInjector(
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<UserInfoPresenter> loginManagerProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    // Each provider must be non-null; the asserts check this only when assertions are enabled.
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
  }

  @Override
  public void injectMembers(MvPlayerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share these objects depends on
    // each provider's scope.
    instance.remoteConfig = remoteConfigProvider.get();
    instance.loginManager = loginManagerProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
  }

  /**
   * The constructor is private, so this factory is the only way to build the injector.
   */
  public static MembersInjector<MvPlayerPresenter> create(
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<UserInfoPresenter> loginManagerProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    return new MvPlayerPresenterMembersInjector(remoteConfigProvider, loginManagerProvider, downloadPresenterProvider);
  }
}
