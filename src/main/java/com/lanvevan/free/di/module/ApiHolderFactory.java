/*
 * Adapts RepositoryModule's ApiHolder method to Dagger's Factory interface. Each get() reads the
 * preference store provider and calls the module again, and nothing is cached here.
 */
package com.lanvevan.free.di.module;

import com.lanvevan.free.retrofit.ApiHolder;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the ApiHolder from RepositoryModule.provideApiHolder, with the values of the providers passed to create.
 */
public final class ApiHolderFactory implements Factory<ApiHolder> {
  private final RepositoryModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ApiHolderFactory(RepositoryModule module, Provider<PreferenceStore> preferenceStoreProvider) {
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public ApiHolder get() {
    // A null from provideApiHolder makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideApiHolder(preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiHolder> create(RepositoryModule module, Provider<PreferenceStore> preferenceStoreProvider) {
    return new ApiHolderFactory(module, preferenceStoreProvider);
  }
}
