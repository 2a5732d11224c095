/*
 * Fills the four injected fields of a SearchMvItemViewHolder from Dagger Providers. create wraps
 * the providers in an injector, and each later injectMembers call assigns every field from its
 * provider's get().
 */
package com.lanvevan.free.view.search.adapter;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchMvItemViewHolderMembersInjector implements MembersInjector<SearchMvItemViewHolder> {
  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MvPlayerPresenter> playQueuePresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private SearchMvItemViewHolderMembersInjector(
      Provider<DBManager> dbManagerProvider,
      Provider<MvPlayerPresenter> playQueuePresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails only when injectMembers calls it.
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert playQueuePresenterProvider != null;
    this.playQueuePresenterProvider = playQueuePresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(SearchMvItemViewHolder instance) {
    // A null holder fails at once, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether holders share one instance or get new ones
    // depends on how the providers are scoped.
    instance.dbManager = dbManagerProvider.get();
    instance.playQueuePresenter = playQueuePresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<SearchMvItemViewHolder> create(
      Provider<DBManager> dbManagerProvider,
      Provider<MvPlayerPresenter> playQueuePresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new SearchMvItemViewHolderMembersInjector(dbManagerProvider, playQueuePresenterProvider, downloadPresenterProvider, adPresenterProvider);
  }
}
