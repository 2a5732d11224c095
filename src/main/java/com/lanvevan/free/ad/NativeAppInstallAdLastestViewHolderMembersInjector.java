/*
 * Sets the player and ad presenters on a NativeAppInstallAdLastestViewHolder, which asks for them
 * in its constructor so that bind can read them when deciding whether the tile shows. create
 * builds the injector from two providers, and injectMembers takes one value from each per call.
 */
package com.lanvevan.free.ad;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NativeAppInstallAdLastestViewHolderMembersInjector implements MembersInjector<NativeAppInstallAdLastestViewHolder> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  /**
   * Both providers must be non-null; the asserts check this only when assertions are enabled.
   */
  private NativeAppInstallAdLastestViewHolderMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(NativeAppInstallAdLastestViewHolder instance) {
    // A null holder is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerPresenter = playerPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<NativeAppInstallAdLastestViewHolder> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new NativeAppInstallAdLastestViewHolderMembersInjector(playerPresenterProvider, adPresenterProvider);
  }

}
