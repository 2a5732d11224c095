/*
 * Creates a UserInfoPresenter from five provided dependencies, an ApiHolder among them, and passes
 * them to RepositoryModule.provideUserInfoPresenter. Each get asks all five providers again and
 * the module constructs a new presenter, so nothing is shared unless the providers share it.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.retrofit.ApiHolder;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Gives the UserInfoPresenter from RepositoryModule.provideUserInfoPresenter, with the values of the providers passed to create.
 */
public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
  private final RepositoryModule module;

  private final Provider<ApiHolder> apiHolderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<DBManager> dbManagerProvider;

  /**
   * The ApiHolder comes first, ahead of the context, matching provideUserInfoPresenter. All five
   * types differ, so a misordered argument does not compile. The asserts act only with assertions
   * enabled.
   */
  public UserInfoPresenterFactory(RepositoryModule module, Provider<ApiHolder> apiHolderProvider, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Retrofit> retrofitProvider, Provider<DBManager> dbManagerProvider) {
    assert module != null;
    this.module = module;
    assert apiHolderProvider != null;
    this.apiHolderProvider = apiHolderProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public UserInfoPresenter get() {
    // Java evaluates arguments left to right, so the five providers are asked in argument order,
    // ApiHolder first, before the module runs. A null result throws a NullPointerException with
    // the message.
    return Preconditions.checkNotNull(
        module.provideUserInfoPresenter(apiHolderProvider.get(), contextProvider.get(), preferenceStoreProvider.get(), retrofitProvider.get(), dbManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInfoPresenter> create(RepositoryModule module, Provider<ApiHolder> apiHolderProvider, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Retrofit> retrofitProvider, Provider<DBManager> dbManagerProvider) {
    return new UserInfoPresenterFactory(module, apiHolderProvider, contextProvider, preferenceStoreProvider, retrofitProvider, dbManagerProvider);
  }
}
