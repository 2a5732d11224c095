/*
 * Fills nine dependency fields of a MainActivity from javax.inject providers. The first five are
 * written under the same field names that BaseActivityMembersInjector fills: playerPresenter,
 * adPresenter, configPresenter, downloadPresenter and loginPresenter. After them come prefs,
 * mvPresenter, messagePresenter and rateAppPresenter. create wraps the providers, and
 * injectMembers reads each one once, in declaration order. There are no per-field static helpers,
 * so every field is set through injectMembers.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RateAppPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> settingsPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<UserInfoPresenter> userPresenterProvider;

  /**
   * Feeds the activity's prefs field.
   */
  private final Provider<PreferenceStore> appSettingsProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  /**
   * Feeds messagePresenter, the field name used for the notification presenter.
   */
  private final Provider<NotificationPresenter> notificationPresenterProvider;

  private final Provider<RateAppPresenter> rateAppPresenterProvider;

  /**
   * Reachable only through create. The null asserts take effect only with assertions enabled;
   * without them, a null provider fails later at get().
   */
  private MainActivityMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider,
      Provider<PreferenceStore> appSettingsProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<NotificationPresenter> notificationPresenterProvider,
      Provider<RateAppPresenter> rateAppPresenterProvider) {
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert settingsPresenterProvider != null;
    this.settingsPresenterProvider = settingsPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert userPresenterProvider != null;
    this.userPresenterProvider = userPresenterProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
    assert notificationPresenterProvider != null;
    this.notificationPresenterProvider = notificationPresenterProvider;
    assert rateAppPresenterProvider != null;
    this.rateAppPresenterProvider = rateAppPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Throws before any provider is called, so no field is half-set on a null reference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in this fixed order. If one throws, the fields after it are left as they
    // were.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
    instance.configPresenter = settingsPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.loginPresenter = userPresenterProvider.get();
    // PreferenceStore goes into prefs, not a field named appSettings.
    instance.prefs = appSettingsProvider.get();
    instance.mvPresenter = mvPresenterProvider.get();
    instance.messagePresenter = notificationPresenterProvider.get();
    instance.rateAppPresenter = rateAppPresenterProvider.get();
  }

  /**
   * Argument order must match the constructor's. Swapping two providers of the same type would
   * compile without error and fill the wrong fields.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider,
      Provider<PreferenceStore> appSettingsProvider,
      Provider<MVPresenter> mvPresenterProvider,
      Provider<NotificationPresenter> notificationPresenterProvider,
      Provider<RateAppPresenter> rateAppPresenterProvider) {
    return new MainActivityMembersInjector(playerPresenterProvider, adPresenterProvider, settingsPresenterProvider, downloadPresenterProvider, userPresenterProvider, appSettingsProvider, mvPresenterProvider, notificationPresenterProvider, rateAppPresenterProvider);
  }

}
