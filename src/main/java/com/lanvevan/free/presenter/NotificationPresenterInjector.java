package com.lanvevan.free.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenterInjector
  implements MembersInjector
{
  private final Provider<RemoteConfigManager> configManagerProvider;
  private final Provider<UserInfoPresenter> loginProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    // The cast precedes the null check, so a wrong type throws ClassCastException and null reaches
    // the explicit throw.
    NotificationPresenter presenter = (NotificationPresenter) instance;
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every injection; configManager is set before account.
    presenter.configManager = configManagerProvider.get();
    presenter.account = loginProvider.get();
  }
  
  private NotificationPresenterInjector(Provider<RemoteConfigManager> configManagerProvider, Provider<UserInfoPresenter> loginProvider)
  {
    // Checked only when assertions are enabled.
    assert (configManagerProvider != null);
    this.configManagerProvider = configManagerProvider;
    assert (loginProvider != null);
    this.loginProvider = loginProvider;
  }
  
  public static MembersInjector<NotificationPresenter> create(Provider<RemoteConfigManager> configManagerProvider, Provider<UserInfoPresenter> loginProvider)
  {
    return new NotificationPresenterInjector(configManagerProvider, loginProvider);
  }
}
