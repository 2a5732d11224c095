/*
 * Fills six dependency fields of a MessagesActivity from javax.inject providers. The first five
 * use the same providers and field names as BaseActivityMembersInjector. The sixth stores the
 * NotificationPresenter in messagePresenter. create builds the injector, and injectMembers calls
 * each provider's get() once, in order, after rejecting a null activity.
 */
package com.lanvevan.free.activity;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessagesActivityMembersInjector implements MembersInjector<MessagesActivity> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> settingsPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<UserInfoPresenter> userPresenterProvider;

  /**
   * Feeds messagePresenter, as in the MainActivity injector.
   */
  private final Provider<NotificationPresenter> notificationPresenterProvider;

  /**
   * Reachable only through create. The asserts guard against null providers only when assertions
   * are enabled.
   */
  private MessagesActivityMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider,
      Provider<NotificationPresenter> notificationPresenterProvider) {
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
    assert notificationPresenterProvider != null;
    this.notificationPresenterProvider = notificationPresenterProvider;
  }

  @Override
  public void injectMembers(MessagesActivity instance) {
    // Rejects null before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
    instance.configPresenter = settingsPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.loginPresenter = userPresenterProvider.get();
    // Set last. If an earlier provider throws, this field is left untouched.
    instance.messagePresenter = notificationPresenterProvider.get();
  }

  /**
   * Arguments must follow the constructor's order, since several parameters differ only by their
   * type.
   */
  public static MembersInjector<MessagesActivity> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> settingsPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> userPresenterProvider,
      Provider<NotificationPresenter> notificationPresenterProvider) {
    return new MessagesActivityMembersInjector(playerPresenterProvider, adPresenterProvider, settingsPresenterProvider, downloadPresenterProvider, userPresenterProvider, notificationPresenterProvider);
  }
}
