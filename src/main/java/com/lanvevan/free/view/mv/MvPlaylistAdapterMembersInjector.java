/*
 * Sets MvPlaylistAdapter's ad presenter, remote config and player presenter from three providers
 * kept since create. Each injectMembers call fetches all three again, so the adapter holds
 * whatever instances the providers return at that moment. The player presenter is read only when a
 * player event triggers the adapter's delayed redraw.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MvPlaylistAdapterMembersInjector
    implements MembersInjector<MvPlaylistAdapter> {
  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private final Provider<MvPlayerPresenter> playbackPresenterProvider;

  private MvPlaylistAdapterMembersInjector(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    // Asserts run only with assertions enabled. A null provider otherwise surfaces as a
    // NullPointerException on the first injectMembers call.
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert playbackPresenterProvider != null;
    this.playbackPresenterProvider = playbackPresenterProvider;
  }

  @Override
  public void injectMembers(MvPlaylistAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These must be set before addItems runs, since addItems reads adPresenter and remoteConfig
    // straight away.
    instance.adPresenter = adPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
    // Set last. If an earlier provider throws, this field keeps its old value.
    instance.playbackPresenter = playbackPresenterProvider.get();
  }

  public static MembersInjector<MvPlaylistAdapter> create(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    return new MvPlaylistAdapterMembersInjector(
        adPresenterProvider, remoteConfigProvider, playbackPresenterProvider);
  }
}
