/*
 * Injects a FloatingPlayListWindow's playerPresenter and remoteConfig fields from two Dagger
 * providers. create() takes the MvPlayerPresenter provider first, then the RemoteConfigManager
 * provider. injectMembers asks both providers again on every call and writes the results straight
 * into the window's package-visible fields.
 */
package com.lanvevan.free.view.floating;

import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FloatingPlayListWindowMembersInjector implements MembersInjector<FloatingPlayListWindow> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private FloatingPlayListWindowMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    // Only with assertions enabled does a null provider fail here; otherwise it fails at the first
    // injectMembers call.
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(FloatingPlayListWindow instance) {
    // A null window is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerPresenter = playerPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
  }

  public static MembersInjector<FloatingPlayListWindow> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    return new FloatingPlayListWindowMembersInjector(playerPresenterProvider, remoteConfigProvider);
  }
}
