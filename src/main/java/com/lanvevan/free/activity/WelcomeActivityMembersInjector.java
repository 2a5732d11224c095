/*
 * Fills the seven injected fields of WelcomeActivity from providers. create wraps the seven
 * providers in an injector. injectMembers calls each provider's get once and stores the result in
 * the matching field of the activity. The fields are assigned directly from this package, so the
 * activity must keep them non-private.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each provider feeds one activity field; settingsPresenterProvider supplies a RemoteConfigManager
 * to the field named settingsPresenter.
 */
public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> settingsPresenterProvider;

  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<NotificationPresenter> notificationPresenterProvider;

  private final Provider<UserInfoPresenter> userPresenterProvider;

  /**
   * Private, so callers go through create. Each provider must be non-null; the asserts check this
   * only when assertions are enabled, and otherwise a null shows up later as a
   * NullPointerException on get in injectMembers.
   */
  private WelcomeActivityMembersInjector(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<NotificationPresenter> notificationPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider) {
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert settingsPresenterProvider != null;
    this.settingsPresenterProvider = settingsPresenterProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert notificationPresenterProvider != null;
    this.notificationPresenterProvider = notificationPresenterProvider;
    assert userPresenterProvider != null;
    this.userPresenterProvider = userPresenterProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null activity fails fast with a clear message, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in field order, one get per field per call; injecting the same activity
    // again overwrites each field with whatever its provider returns then.
    instance.adPresenter = adPresenterProvider.get();
    instance.settingsPresenter = settingsPresenterProvider.get();
    instance.dbManager = dbManagerProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
    instance.playerPresenter = playerPresenterProvider.get();
    instance.notificationPresenter = notificationPresenterProvider.get();
    instance.userPresenter = userPresenterProvider.get();
  }

  /**
   * The seven parameters all have different types, so passing them in the wrong order fails to
   * compile instead of mixing up fields.
   */
  public static MembersInjector<WelcomeActivity> create(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DBManager> dbManagerProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<NotificationPresenter> notificationPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider) {
    return new WelcomeActivityMembersInjector(adPresenterProvider, settingsPresenterProvider, dbManagerProvider, mvPresenterProvider, playerPresenterProvider, notificationPresenterProvider, userPresenterProvider);
  }
}
