/*
 * Creates an MvPlayerPresenter on each get. It draws a context, a preference store, a database
 * manager and a Retrofit from four providers and hands them to
 * RepositoryModule.provideMvPlayerPresenter. The factory keeps no instance of its own, so any
 * sharing depends on the providers passed to create.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Gives the MvPlayerPresenter from RepositoryModule.provideMvPlayerPresenter, with the values of the providers passed to create.
 */
public final class MvPlayerPresenterFactory implements Factory<MvPlayerPresenter> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<DBManager> dbManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null argument is stored as is
   * and fails only when get calls it.
   */
  public MvPlayerPresenterFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<DBManager> dbManagerProvider, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MvPlayerPresenter get() {
    // The providers are read in the order of the module method's parameters (context, preferences,
    // database, Retrofit). Preconditions.checkNotNull throws a NullPointerException with the
    // message if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideMvPlayerPresenter(contextProvider.get(), preferenceStoreProvider.get(), dbManagerProvider.get(), retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MvPlayerPresenter> create(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<DBManager> dbManagerProvider, Provider<Retrofit> retrofitProvider) {
    return new MvPlayerPresenterFactory(module, contextProvider, preferenceStoreProvider, dbManagerProvider, retrofitProvider);
  }
}
