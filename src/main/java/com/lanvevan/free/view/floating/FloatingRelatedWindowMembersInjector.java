/*
 * Injects three fields of a FloatingRelatedWindow: presenter from the MVPresenter provider,
 * playerPresenter from the MvPlayerPresenter provider, and remoteConfig from the
 * RemoteConfigManager provider. create() takes the providers in that same order and the private
 * constructor stores them. Each injectMembers call asks all three providers once more, so instance
 * sharing follows the providers' scope.
 */
package com.lanvevan.free.view.floating;

import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FloatingRelatedWindowMembersInjector implements MembersInjector<FloatingRelatedWindow> {
  private final Provider<MVPresenter> presenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private FloatingRelatedWindowMembersInjector(
      Provider<MVPresenter> presenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    // Asserts guard the providers only when assertions are enabled; otherwise a null provider
    // fails later in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(FloatingRelatedWindow instance) {
    // A null window is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in the same order as the providers.
    instance.presenter = presenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
  }

  public static MembersInjector<FloatingRelatedWindow> create(
      Provider<MVPresenter> presenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    return new FloatingRelatedWindowMembersInjector(presenterProvider, playerPresenterProvider, remoteConfigProvider);
  }
}
