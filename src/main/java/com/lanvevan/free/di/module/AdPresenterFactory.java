/*
 * Adapts RepositoryModule's ad presenter method to Dagger's Factory interface. The module and the
 * two providers are kept from construction, and each get() reads both providers afresh and calls
 * the module again, with nothing cached here.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the AdPresenter from RepositoryModule.provideAdPresenter, with the values of the providers passed to create.
 */
public final class AdPresenterFactory implements Factory<AdPresenter> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public AdPresenterFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null here is first noticed
    // when get() uses it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public AdPresenter get() {
    // The context is read before the preference store, matching the module method's parameter
    // order; checkNotNull throws NullPointerException with this message if the module returns
    // null.
    return Preconditions.checkNotNull(
        module.provideAdPresenter(contextProvider.get(), preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdPresenter> create(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new AdPresenterFactory(module, contextProvider, preferenceStoreProvider);
  }
}
