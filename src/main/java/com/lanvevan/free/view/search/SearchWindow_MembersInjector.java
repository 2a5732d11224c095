/*
 * Injects a SearchWindow's four dependency fields. create stores one provider per dependency, and
 * injectMembers, after rejecting a null window, sets adPresenter, dbManager, presenter and
 * playerPresenter from them in that order. Every call asks each provider again, so whether the
 * window gets fresh or shared objects depends on each provider's scoping.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchWindow_MembersInjector implements MembersInjector<SearchWindow> {
  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  @Override
  public void injectMembers(SearchWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, injection stops partway: the fields set so far stay assigned and the
    // later ones are left untouched.
    instance.adPresenter = adPresenterProvider.get();
    instance.dbManager = dbManagerProvider.get();
    instance.presenter = mvPresenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
  }

  /**
   * The parameter order must match create's; the asserts take effect only with assertions enabled.
   */
  private SearchWindow_MembersInjector(Provider<AdPresenter> adPresenterProvider,
      Provider<DBManager> dbManagerProvider, Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider) {  
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
  }

  public static MembersInjector<SearchWindow> create(
      Provider<AdPresenter> adPresenterProvider, Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider) {
    return new SearchWindow_MembersInjector(
        adPresenterProvider, dbManagerProvider, mvPresenterProvider, playerPresenterProvider);
  }
}
