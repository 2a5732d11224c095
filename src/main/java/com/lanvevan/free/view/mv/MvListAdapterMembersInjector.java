/*
 * Sets MvListAdapter's ad presenter, remote config and player presenter, each from its own
 * provider stored by create. These fields stay null until injectMembers runs. addItems reads
 * adPresenter and remoteConfig, and onRefreshDelayed reads remoteConfig and playbackPresenter.
 * Each call asks all three providers again.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MvListAdapterMembersInjector implements MembersInjector<MvListAdapter> {
  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private final Provider<MvPlayerPresenter> playbackPresenterProvider;

  private MvListAdapterMembersInjector(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    // Asserts check only when assertions are enabled. A null provider otherwise fails later, in
    // injectMembers.
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert playbackPresenterProvider != null;
    this.playbackPresenterProvider = playbackPresenterProvider;
  }

  @Override
  public void injectMembers(MvListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order. If a provider throws, the earlier fields are already set and the
    // later ones are not.
    instance.adPresenter = adPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
    instance.playbackPresenter = playbackPresenterProvider.get();
  }

  public static MembersInjector<MvListAdapter> create(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    return new MvListAdapterMembersInjector(
        adPresenterProvider, remoteConfigProvider, playbackPresenterProvider);
  }
}
