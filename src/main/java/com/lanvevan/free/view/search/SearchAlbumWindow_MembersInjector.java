/*
 * Sets a SearchAlbumWindow's presenter field from an MVPresenter provider each time injectMembers
 * runs. create builds the injector, and a null window is rejected with NullPointerException before
 * the provider is used.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.presenter.MVPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAlbumWindow_MembersInjector implements MembersInjector<SearchAlbumWindow> {
  private final Provider<MVPresenter> mvPresenterProvider;

  @Override
  public void injectMembers(SearchAlbumWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mvPresenterProvider.get();
  }

  private SearchAlbumWindow_MembersInjector(Provider<MVPresenter> mvPresenterProvider) {  
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
  }

  public static MembersInjector<SearchAlbumWindow> create(
      Provider<MVPresenter> mvPresenterProvider) {
    return new SearchAlbumWindow_MembersInjector(mvPresenterProvider);
  }
}
