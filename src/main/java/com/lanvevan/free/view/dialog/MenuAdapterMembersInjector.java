/*
 * Sets a MenuAdapter's dbManager field from a Dagger Provider. create() builds the injector, and
 * each injectMembers call asks the provider again for a DBManager.
 */
package com.lanvevan.free.view.dialog;

import com.lanvevan.free.model.db.DBManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuAdapterMembersInjector implements MembersInjector<MenuAdapter> {
  private final Provider<DBManager> dbManagerProvider;

  private MenuAdapterMembersInjector(
      Provider<DBManager> dbManagerProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails at the
    // first injectMembers.
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public void injectMembers(MenuAdapter instance) {
    // A null target is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbManager = dbManagerProvider.get();
  }

  public static MembersInjector<MenuAdapter> create(
      Provider<DBManager> dbManagerProvider) {
    return new MenuAdapterMembersInjector(dbManagerProvider);
  }
}
