package com.lanvevan.free.view.search;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills four fields of SearchWindow from their providers, in declaration order.
 */
public final class SearchWindow_MembersInjector implements MembersInjector<SearchWindow> {
  private final Provider<AdPresenter> searchPresenterProvider;

  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playQueuePresenterProvider;

  @Override
  public void injectMembers(SearchWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from the injected types: searchCache receives an AdPresenter and
    // apiClient receives an MvPlayerPresenter. The types decide what goes where, not the names.
    instance.searchCache = searchPresenterProvider.get();
    instance.dbManager = dbManagerProvider.get();
    instance.presenter = mvPresenterProvider.get();
    instance.apiClient = playQueuePresenterProvider.get();
  }

  private SearchWindow_MembersInjector(Provider<AdPresenter> searchPresenterProvider,
      Provider<DBManager> dbManagerProvider, Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playQueuePresenterProvider) {  
    // These asserts only take effect with assertions enabled. Otherwise a null provider is stored
    // and fails on get() at injection time.
    assert searchPresenterProvider != null;
    this.searchPresenterProvider = searchPresenterProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playQueuePresenterProvider != null;
    this.playQueuePresenterProvider = playQueuePresenterProvider;
  }

  public static MembersInjector<SearchWindow> create(
      Provider<AdPresenter> searchPresenterProvider, Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playQueuePresenterProvider) {
    return new SearchWindow_MembersInjector(
        searchPresenterProvider, dbManagerProvider, mvPresenterProvider, playQueuePresenterProvider);
  }
}
