/*
 * Dagger members injector for DownloadPresenter that sets only its remoteConfig field from a
 * single provider. It is built through the static create factory.
 */
package com.lanvevan.free.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector
  implements MembersInjector
{
  private final Provider<RemoteConfigManager> sourceProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    // Null passes the cast and reaches the explicit check; a wrong type throws ClassCastException
    // instead.
    DownloadPresenter presenter = (DownloadPresenter) instance;
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    presenter.remoteConfig = sourceProvider.get();
  }
  
  private PresenterMembersInjector(Provider<RemoteConfigManager> sourceProvider)
  {
    // Checked only when assertions are enabled.
    assert (sourceProvider != null);
    this.sourceProvider = sourceProvider;
  }
  
  public static MembersInjector<DownloadPresenter> create(Provider<RemoteConfigManager> sourceProvider)
  {
    return new PresenterMembersInjector(sourceProvider);
  }
}
