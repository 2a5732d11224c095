package com.lanvevan.free.presenter.player;

import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MvPlayerPresenterMembersInjector implements MembersInjector<MvPlayerPresenter> {
  private final Provider<RemoteConfigManager> userPresenterProvider;

  private final Provider<UserInfoPresenter> loginManagerProvider;

  private final Provider<DownloadPresenter> mediaCacheProvider;

  private MvPlayerPresenterMembersInjector(
      Provider<RemoteConfigManager> userPresenterProvider,
      Provider<UserInfoPresenter> loginManagerProvider,
      Provider<DownloadPresenter> mediaCacheProvider) {
    assert userPresenterProvider != null;
    this.userPresenterProvider = userPresenterProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert mediaCacheProvider != null;
    this.mediaCacheProvider = mediaCacheProvider;
  }

  @Override
  public void injectMembers(MvPlayerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userPresenter = userPresenterProvider.get();
    instance.loginManager = loginManagerProvider.get();
    instance.mediaCache = mediaCacheProvider.get();
  }

  public static MembersInjector<MvPlayerPresenter> create(
      Provider<RemoteConfigManager> userPresenterProvider,
      Provider<UserInfoPresenter> loginManagerProvider,
      Provider<DownloadPresenter> mediaCacheProvider) {
    return new MvPlayerPresenterMembersInjector(userPresenterProvider, loginManagerProvider, mediaCacheProvider);
  }
}
