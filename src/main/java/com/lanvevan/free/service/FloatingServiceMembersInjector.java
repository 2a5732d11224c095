/*
 * Dagger members injector for FloatingService. create wraps a presenter provider, and
 * injectMembers writes the provided MvPlayerPresenter into the service's playerPresenter field. A
 * null target throws NullPointerException.
 */
package com.lanvevan.free.service;

import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets FloatingService.playerPresenter from the provider. A value is fetched on every injectMembers
 * call.
 */
public final class FloatingServiceMembersInjector implements MembersInjector<FloatingService> {
  private final Provider<MvPlayerPresenter> presenterProvider;

  private FloatingServiceMembersInjector(Provider<MvPlayerPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider is kept and
    // fails later, when injectMembers calls get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FloatingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerPresenter = presenterProvider.get();
  }

  public static MembersInjector<FloatingService> create(
      Provider<MvPlayerPresenter> presenterProvider) {
    return new FloatingServiceMembersInjector(presenterProvider);
  }
}
