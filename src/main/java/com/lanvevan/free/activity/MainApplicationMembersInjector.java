/*
 * Sets the preferenceStore and adPresenter fields of a MainApplication from two providers. create
 * wraps the providers, and injectMembers reads each one once per call and rejects a null
 * application with NullPointerException.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainApplicationMembersInjector implements MembersInjector<MainApplication> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  /**
   * Private and reached only through create. The null asserts check only when assertions are
   * enabled.
   */
  private MainApplicationMembersInjector(
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AdPresenter> adPresenterProvider) {
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(MainApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceStore = preferenceStoreProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<MainApplication> create(
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new MainApplicationMembersInjector(preferenceStoreProvider, adPresenterProvider);
  }
}
