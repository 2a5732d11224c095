/*
 * Creates a RemoteConfigManager from a context, a preference store and a Retrofit, each drawn from
 * its provider and passed to RepositoryModule.provideRemoteConfigManager. A new manager is
 * constructed on every get, so whoever holds this factory decides whether one instance is shared.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Gives the RemoteConfigManager from RepositoryModule.provideRemoteConfigManager, with the values of the providers passed to create.
 */
public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The providers are stored, not called. Nothing is created until get, so building this factory
   * costs nothing and works with providers whose values are not ready yet.
   */
  public RemoteConfigManagerFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // A null from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigManager(contextProvider.get(), preferenceStoreProvider.get(), retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigManager> create(RepositoryModule module, Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Retrofit> retrofitProvider) {
    return new RemoteConfigManagerFactory(module, contextProvider, preferenceStoreProvider, retrofitProvider);
  }
}
