/*
 * Fills the player and ad presenters of a NativeContentAdLastestViewHolder, the content ad tile of
 * the latest and playlist grids. Its bind passes both to NativeAdBinder.isAdAllowed with no remote
 * config, since the grids pass false for the despite-playing switch.
 */
package com.lanvevan.free.ad;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NativeContentAdLastestViewHolderMembersInjector implements MembersInjector<NativeContentAdLastestViewHolder> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  /**
   * Both providers must be non-null; the asserts check this only when assertions are enabled.
   */
  private NativeContentAdLastestViewHolderMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(NativeContentAdLastestViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get per provider per call, the player presenter first.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<NativeContentAdLastestViewHolder> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new NativeContentAdLastestViewHolderMembersInjector(playerPresenterProvider, adPresenterProvider);
  }

}
