package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MvItemViewHolder. Field and provider names do not match: listHelper
 * receives the AdPresenter, and downloadPresenter comes from listPresenterProvider.
 */
public final class MvItemViewHolderMembersInjector implements MembersInjector<MvItemViewHolder> {
  private final Provider<MvPlayerPresenter> playbackPresenterProvider;

  private final Provider<DownloadPresenter> listPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private MvItemViewHolderMembersInjector(
      Provider<MvPlayerPresenter> playbackPresenterProvider,
      Provider<DownloadPresenter> listPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    // Checked only when assertions are enabled.
    assert playbackPresenterProvider != null;
    this.playbackPresenterProvider = playbackPresenterProvider;
    assert listPresenterProvider != null;
    this.listPresenterProvider = listPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(MvItemViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // playlistPresenter is typed from the MvPlayerPresenter provider, not from a playlist
    // presenter.
    instance.playerPresenter = playbackPresenterProvider.get();
    instance.downloadPresenter = listPresenterProvider.get();
    instance.listHelper = adPresenterProvider.get();
  }

  public static MembersInjector<MvItemViewHolder> create(
      Provider<MvPlayerPresenter> playbackPresenterProvider,
      Provider<DownloadPresenter> listPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new MvItemViewHolderMembersInjector(
        playbackPresenterProvider, listPresenterProvider, adPresenterProvider);
  }
}
