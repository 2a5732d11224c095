/*
 * Injects a SearchSongWindow. After rejecting a null window, injectMembers sets presenter from the
 * MVPresenter provider and then songPresenter from the MvPlayerPresenter provider. create is the
 * only way to build the injector, because the constructor is private.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSongWindow_MembersInjector implements MembersInjector<SearchSongWindow> {
  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playQueuePresenterProvider;

  @Override
  public void injectMembers(SearchSongWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mvPresenterProvider.get();
    // songPresenter receives the MvPlayerPresenter, which is held in the field named
    // playQueuePresenterProvider.
    instance.songPresenter = playQueuePresenterProvider.get();
  }

  private SearchSongWindow_MembersInjector(Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playQueuePresenterProvider) {  
    // The asserts take effect only with assertions enabled, so a null provider would otherwise
    // surface at its first get.
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playQueuePresenterProvider != null;
    this.playQueuePresenterProvider = playQueuePresenterProvider;
  }

  public static MembersInjector<SearchSongWindow> create(
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playQueuePresenterProvider) {
    return new SearchSongWindow_MembersInjector(mvPresenterProvider, playQueuePresenterProvider);
  }
}
