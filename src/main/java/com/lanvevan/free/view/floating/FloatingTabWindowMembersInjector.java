/*
 * Sets a FloatingTabWindow's presenter field from an MVPresenter provider and its playerPresenter
 * field from an MvPlayerPresenter provider. create() takes the providers in that order. Every
 * injectMembers call gets fresh values from both providers and writes them straight into the
 * window.
 */
package com.lanvevan.free.view.floating;

import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FloatingTabWindowMembersInjector implements MembersInjector<FloatingTabWindow> {
  private final Provider<MVPresenter> presenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private FloatingTabWindowMembersInjector(
      Provider<MVPresenter> presenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider) {
    // Enforced only when assertions are enabled; a null provider otherwise fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
  }

  @Override
  public void injectMembers(FloatingTabWindow instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
  }

  public static MembersInjector<FloatingTabWindow> create(
      Provider<MVPresenter> presenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider) {
    return new FloatingTabWindowMembersInjector(presenterProvider, playerPresenterProvider);
  }
}
