/*
 * Adapts RepositoryModule's download presenter method to Dagger's Factory interface. The module
 * and four providers are kept from construction. Each get() reads every provider in turn and
 * passes the values to the module, which is called again every time.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Gives the DownloadPresenter from RepositoryModule.provideDownloadPresenter, with the values of the providers passed to create.
 */
public final class DownloadPresenterFactory implements Factory<DownloadPresenter> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<DBManager> dbManagerProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Java asserts run only with assertions enabled; otherwise a null provider is first noticed in
   * get().
   */
  public DownloadPresenterFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider, Provider<DBManager> dbManagerProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public DownloadPresenter get() {
    // Arguments go in the module's order of context, Retrofit, DBManager, then preference store;
    // the store comes last here but before the DBManager in MVPresenterFactory.
    return Preconditions.checkNotNull(
        module.provideDownloadPresenter(contextProvider.get(), retrofitProvider.get(), dbManagerProvider.get(), preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but returns the value typed as Factory.
   */
  public static Factory<DownloadPresenter> create(RepositoryModule module, Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider, Provider<DBManager> dbManagerProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new DownloadPresenterFactory(module, contextProvider, retrofitProvider, dbManagerProvider, preferenceStoreProvider);
  }
}
