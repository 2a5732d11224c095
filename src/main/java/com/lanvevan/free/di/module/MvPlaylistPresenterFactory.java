/*
 * Creates an MvPlaylistPresenter from the database manager alone, via
 * RepositoryModule.provideMvPlaylistPresenter. Each get asks the provider again, and the module
 * constructs a new presenter.
 */
package com.lanvevan.free.di.module;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MvPlaylistPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the MvPlaylistPresenter from RepositoryModule.provideMvPlaylistPresenter, with the values of the providers passed to create.
 */
public final class MvPlaylistPresenterFactory implements Factory<MvPlaylistPresenter> {
  private final RepositoryModule module;

  private final Provider<DBManager> dbManagerProvider;

  /**
   * Null arguments are caught here only when assertions are enabled.
   */
  public MvPlaylistPresenterFactory(RepositoryModule module, Provider<DBManager> dbManagerProvider) {
    assert module != null;
    this.module = module;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public MvPlaylistPresenter get() {
    // A null from the module becomes a NullPointerException carrying the message below, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideMvPlaylistPresenter(dbManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MvPlaylistPresenter> create(RepositoryModule module, Provider<DBManager> dbManagerProvider) {
    return new MvPlaylistPresenterFactory(module, dbManagerProvider);
  }
}
