/*
 * Fills three presenter fields of an MvItemViewHolder: the player, download and ad presenters,
 * each from its own provider. create stores the providers once. Each later injectMembers call asks
 * every provider again, so each injected holder gets whatever instances the providers hand out at
 * that moment.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for MvItemViewHolder.
 */
public final class MvItemViewHolderMembersInjector implements MembersInjector<MvItemViewHolder> {
  private final Provider<MvPlayerPresenter> playerPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private MvItemViewHolderMembersInjector(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    // The assert checks only when assertions are enabled. Otherwise a null provider shows up as a
    // NullPointerException at the first injectMembers call.
    assert playerPresenterProvider != null;
    this.playerPresenterProvider = playerPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(MvItemViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If one provider throws, the fields before it are already set
    // and the rest keep their old values.
    instance.playerPresenter = playerPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<MvItemViewHolder> create(
      Provider<MvPlayerPresenter> playerPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new MvItemViewHolderMembersInjector(
        playerPresenterProvider, downloadPresenterProvider, adPresenterProvider);
  }
}
