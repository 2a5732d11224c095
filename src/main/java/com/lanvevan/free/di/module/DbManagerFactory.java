/*
 * Adapts AppModule's database method to Dagger's Factory interface. Each get() reads the
 * preference store provider and has the module build another DBManager.
 */
package com.lanvevan.free.di.module;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the DBManager from AppModule.provideDbManager, with the values of the providers passed to create.
 */
public final class DbManagerFactory implements Factory<DBManager> {
  private final AppModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public DbManagerFactory(AppModule module, Provider<PreferenceStore> preferenceStoreProvider) {
    assert module != null;
    this.module = module;
    // Checked only when Java assertions are enabled.
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public DBManager get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDbManager(preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DBManager> create(AppModule module, Provider<PreferenceStore> preferenceStoreProvider) {
    return new DbManagerFactory(module, preferenceStoreProvider);
  }
}
