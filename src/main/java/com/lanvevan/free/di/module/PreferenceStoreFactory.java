/*
 * Wraps SharedPreferences taken from a provider into a PreferenceStore by calling
 * AppModule.providePreferenceStore. Nothing is kept between calls, so every get asks the provider
 * again and returns whatever the module returns for it.
 */
package com.lanvevan.free.di.module;

import android.content.SharedPreferences;

import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the PreferenceStore from AppModule.providePreferenceStore, with the values of the providers passed to create.
 */
public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferenceStoreFactory(AppModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferenceStore get() {
    // If the module returns null, get fails at once with a NullPointerException carrying the
    // message rather than handing null to a presenter.
    return Preconditions.checkNotNull(
        module.providePreferenceStore(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceStore> create(AppModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferenceStoreFactory(module, sharedPreferencesProvider);
  }
}
