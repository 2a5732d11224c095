/*
 * Gives a FloatingPlayerWindow its playerPresenter and remoteConfig from two Dagger providers. The
 * static create() is the only way to build the injector, with the player-presenter provider passed
 * first. Each injectMembers call fetches a value from both providers and assigns it directly to
 * the window.
 */
package com.lanvevan.free.view.floating;

import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FloatingPlayerWindowMembersInjector implements MembersInjector<FloatingPlayerWindow> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private FloatingPlayerWindowMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    // The null checks are asserts, so they run only when assertions are enabled.
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(FloatingPlayerWindow instance) {
    // Throws before any field is written, so a null target never leaves a half-filled window.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerPresenter = playerPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
  }

  public static MembersInjector<FloatingPlayerWindow> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider) {
    return new FloatingPlayerWindowMembersInjector(playerPresenterProvider, remoteConfigProvider);
  }
}
