/*
 * Sets the presenter field of an MvAllWindow from an MVPresenter provider, through Dagger's
 * MembersInjector interface. Instances come only from the static create method, because the
 * constructor is private.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.MVPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MvAllWindowMembersInjector implements MembersInjector<MvAllWindow> {
  private final Provider<MVPresenter> mvPresenterProvider;

  private MvAllWindowMembersInjector(Provider<MVPresenter> mvPresenterProvider) {
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
  }

  @Override
  public void injectMembers(MvAllWindow instance) {
    // A null target throws at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mvPresenterProvider.get();
  }

  public static MembersInjector<MvAllWindow> create(Provider<MVPresenter> mvPresenterProvider) {
    return new MvAllWindowMembersInjector(mvPresenterProvider);
  }
}
