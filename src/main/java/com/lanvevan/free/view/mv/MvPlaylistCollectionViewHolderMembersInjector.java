/*
 * Sets the playlistPresenter field of an MvPlaylistCollectionViewHolder from a provider of
 * MvPlayerPresenter, the same type the adapters hold as playbackPresenter. The injector is built
 * only through create, and each injectMembers call asks the provider again.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MvPlaylistCollectionViewHolderMembersInjector
    implements MembersInjector<MvPlaylistCollectionViewHolder> {
  private final Provider<MvPlayerPresenter> playbackPresenterProvider;

  private MvPlaylistCollectionViewHolderMembersInjector(
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    assert playbackPresenterProvider != null;
    this.playbackPresenterProvider = playbackPresenterProvider;
  }

  @Override
  public void injectMembers(MvPlaylistCollectionViewHolder instance) {
    // A null holder throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playlistPresenter = playbackPresenterProvider.get();
  }

  public static MembersInjector<MvPlaylistCollectionViewHolder> create(
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    return new MvPlaylistCollectionViewHolderMembersInjector(playbackPresenterProvider);
  }
}
