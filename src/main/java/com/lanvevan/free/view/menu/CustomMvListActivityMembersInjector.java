/*
 * Dagger injector for CustomMvListActivity. injectMembers first fills the five fields inherited
 * from BaseActivity through BaseActivityMembersInjector's static helpers, then sets the activity's
 * own MvPlaylistPresenter. create takes the six providers in the order the constructor stores
 * them.
 */
package com.lanvevan.free.view.menu;

import com.lanvevan.free.activity.BaseActivityMembersInjector;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MvPlaylistPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CustomMvListActivityMembersInjector implements MembersInjector<CustomMvListActivity> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  /**
   * The RemoteConfigManager provider feeds BaseActivity's settings presenter, and the
   * UserInfoPresenter provider below feeds its user presenter.
   */
  private final Provider<RemoteConfigManager> configPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<UserInfoPresenter> loginPresenterProvider;

  /**
   * The only provider for a field declared in CustomMvListActivity itself.
   */
  private final Provider<MvPlaylistPresenter> presenterProvider;

  private CustomMvListActivityMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> configPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> loginPresenterProvider,
      Provider<MvPlaylistPresenter> presenterProvider) {
    // These checks run only with Java assertions enabled; with them off, a null provider is stored
    // and fails once it is used.
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert configPresenterProvider != null;
    this.configPresenterProvider = configPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CustomMvListActivity instance) {
    // A null activity throws before any base or subclass field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field. The helpers are handed the provider
    // itself rather than a value drawn from it.
    BaseActivityMembersInjector.injectPlayerPresenter(instance, playerPresenterProvider);
    BaseActivityMembersInjector.injectAdPresenter(instance, adPresenterProvider);
    BaseActivityMembersInjector.injectSettingsPresenter(instance, configPresenterProvider);
    BaseActivityMembersInjector.injectDownloadPresenter(instance, downloadPresenterProvider);
    BaseActivityMembersInjector.injectUserPresenter(instance, loginPresenterProvider);
    // presenter is drawn from its provider on each injection; sharing across activities depends on
    // that provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CustomMvListActivity> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> configPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> loginPresenterProvider,
      Provider<MvPlaylistPresenter> presenterProvider) {
    return new CustomMvListActivityMembersInjector(playerPresenterProvider, adPresenterProvider, configPresenterProvider, downloadPresenterProvider, loginPresenterProvider, presenterProvider);
  }
}
