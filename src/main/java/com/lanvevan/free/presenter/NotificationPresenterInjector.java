package com.lanvevan.free.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenterInjector
  implements MembersInjector
{
  private final Provider<RemoteConfigManager> userProvider;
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
    // Both providers are queried on every injection; user is set before account.
    presenter.user = userProvider.get();
    presenter.account = loginProvider.get();
  }
  
  private NotificationPresenterInjector(Provider<RemoteConfigManager> userProvider, Provider<UserInfoPresenter> loginProvider)
  {
    // Checked only when assertions are enabled.
    assert (userProvider != null);
    this.userProvider = userProvider;
    assert (loginProvider != null);
    this.loginProvider = loginProvider;
  }
  
  public static MembersInjector<NotificationPresenter> create(Provider<RemoteConfigManager> userProvider, Provider<UserInfoPresenter> loginProvider)
  {
    return new NotificationPresenterInjector(userProvider, loginProvider);
  }
}
