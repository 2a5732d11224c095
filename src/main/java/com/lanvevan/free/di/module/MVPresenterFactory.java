/*
 * Adapts RepositoryModule's MV presenter method to Dagger's Factory interface. Three of its six
 * providers give Retrofit instances, so they are told apart only by position. Each get() reads all
 * six providers and calls the module again, and nothing is cached.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Gives the MVPresenter from RepositoryModule.provideMVPresenter, with the values of the providers passed to create.
 */
public final class MVPresenterFactory implements Factory<MVPresenter> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * The three Retrofit providers share one type, so swapping two of them in create, the
   * constructor or get still compiles but hands the presenter the wrong client.
   */
  private final Provider<Retrofit> mvApiProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> searchApiProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<DBManager> dbManagerProvider;

  /**
   * The null checks below run only when Java assertions are enabled.
   */
  public MVPresenterFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<Retrofit> mvApiProvider, Provider<Retrofit> retrofitProvider, Provider<Retrofit> searchApiProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<DBManager> dbManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mvApiProvider != null;
    this.mvApiProvider = mvApiProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public MVPresenter get() {
    // Argument order is context, mvApi, retrofit, searchApi, preference store, DBManager, matching
    // provideMVPresenter's parameters; a null result makes checkNotNull throw
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMVPresenter(contextProvider.get(), mvApiProvider.get(), retrofitProvider.get(), searchApiProvider.get(), preferenceStoreProvider.get(), dbManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MVPresenter> create(RepositoryModule module, Provider<Context> contextProvider, Provider<Retrofit> mvApiProvider, Provider<Retrofit> retrofitProvider, Provider<Retrofit> searchApiProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<DBManager> dbManagerProvider) {
    return new MVPresenterFactory(module, contextProvider, mvApiProvider, retrofitProvider, searchApiProvider, preferenceStoreProvider, dbManagerProvider);
  }
}
