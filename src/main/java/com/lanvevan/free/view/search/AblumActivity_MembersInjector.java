/*
 * Fills the injected fields of an AblumActivity from six Dagger providers. create stores the
 * providers once, and each injectMembers call then asks every provider for a value. Five of these
 * values go to BaseActivityMembersInjector's static helpers, and the MVPresenter is assigned
 * straight to mvPresenter. Because get is called again on each injection, whether repeated
 * injections share instances depends on how each provider is scoped.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.activity.BaseActivityMembersInjector;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AblumActivity_MembersInjector implements MembersInjector<AblumActivity> {
  private final Provider<MvPlayerPresenter> playQueuePresenterProvider;

  /**
   * Holds the AdPresenter provider, whatever its field name suggests; injectMembers passes it to
   * injectAdPresenter.
   */
  private final Provider<AdPresenter> searchPresenterProvider;

  /**
   * Holds the RemoteConfigManager provider, which injectMembers passes to injectSettingsPresenter.
   */
  private final Provider<RemoteConfigManager> albumPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  /**
   * Holds the UserInfoPresenter provider, which injectMembers passes to injectUserPresenter.
   */
  private final Provider<UserInfoPresenter> collectionPresenterProvider;

  private final Provider<MVPresenter> mvPresenterProvider;

  @Override
  public void injectMembers(AblumActivity instance) {
    // A null target is rejected before any provider is asked for a value, so nothing is created
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectPlayerPresenter(instance, playQueuePresenterProvider);
    BaseActivityMembersInjector.injectAdPresenter(instance, searchPresenterProvider);
    BaseActivityMembersInjector.injectSettingsPresenter(instance, albumPresenterProvider);
    BaseActivityMembersInjector.injectDownloadPresenter(instance, downloadPresenterProvider);
    BaseActivityMembersInjector.injectUserPresenter(instance, collectionPresenterProvider);
    // Only mvPresenter is assigned here directly; the five fields above are set through the helper
    // methods.
    instance.mvPresenter = mvPresenterProvider.get();
  }

  private AblumActivity_MembersInjector(Provider<MvPlayerPresenter> playQueuePresenterProvider,
      Provider<AdPresenter> searchPresenterProvider,
      Provider<RemoteConfigManager> albumPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> collectionPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at its first get call in injectMembers.
    assert playQueuePresenterProvider != null;
    this.playQueuePresenterProvider = playQueuePresenterProvider;
    assert searchPresenterProvider != null;
    this.searchPresenterProvider = searchPresenterProvider;
    assert albumPresenterProvider != null;
    this.albumPresenterProvider = albumPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert collectionPresenterProvider != null;
    this.collectionPresenterProvider = collectionPresenterProvider;
    assert mvPresenterProvider != null;
    this.mvPresenterProvider = mvPresenterProvider;
  }

  /**
   * The constructor is private, so every instance comes from here, with the providers in exactly
   * this parameter order.
   */
  public static MembersInjector<AblumActivity> create(
      Provider<MvPlayerPresenter> playQueuePresenterProvider,
      Provider<AdPresenter> searchPresenterProvider,
      Provider<RemoteConfigManager> albumPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<UserInfoPresenter> collectionPresenterProvider,
      Provider<MVPresenter> mvPresenterProvider) {
    return new AblumActivity_MembersInjector(
        playQueuePresenterProvider,
        searchPresenterProvider,
        albumPresenterProvider,
        downloadPresenterProvider,
        collectionPresenterProvider,
        mvPresenterProvider);
  }
}
