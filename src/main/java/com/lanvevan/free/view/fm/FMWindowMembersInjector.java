/*
 * Dagger injector that fills FMWindow's three presenter fields. create builds it from three
 * providers, and injectMembers draws one value from each provider per call.
 */
package com.lanvevan.free.view.fm;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FMWindowMembersInjector implements MembersInjector<FMWindow> {
  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private FMWindowMembersInjector(
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when injectMembers calls get().
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(FMWindow instance) {
    // A null view throws before any field is touched, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again; whether that returns a shared presenter depends on the
    // provider's scope.
    instance.mvPresenter = mvPresenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<FMWindow> create(
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new FMWindowMembersInjector(mvPresenterProvider, playerPresenterProvider, adPresenterProvider);
  }
}
