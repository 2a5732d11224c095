package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainApplicationMembersInjector implements MembersInjector<MainApplication> {
  private final Provider<PreferenceStore> appSettingsProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private MainApplicationMembersInjector(
      Provider<PreferenceStore> appSettingsProvider,
      Provider<AdPresenter> adPresenterProvider) {
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(MainApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityTracker = appSettingsProvider.get();
    instance.configPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<MainApplication> create(
      Provider<PreferenceStore> appSettingsProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new MainApplicationMembersInjector(appSettingsProvider, adPresenterProvider);
  }
}
