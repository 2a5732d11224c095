/*
 * Supplies a RateAppPresenter built by RepositoryModule.provideRateAppPresenter from a context and
 * a preference store, the only two inputs it takes; no Retrofit or database is involved. The
 * presenter is constructed anew on each get, as the module calls its constructor every time.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.presenter.RateAppPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the RateAppPresenter from RepositoryModule.provideRateAppPresenter, with the values of the providers passed to create.
 */
public final class RateAppPresenterFactory implements Factory<RateAppPresenter> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * The asserts apply only when assertions are enabled; with them off, a null is kept and shows up
   * later.
   */
  public RateAppPresenterFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public RateAppPresenter get() {
    // Throws a NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(
        module.provideRateAppPresenter(contextProvider.get(), preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RateAppPresenter> create(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new RateAppPresenterFactory(module, contextProvider, preferenceStoreProvider);
  }
}
