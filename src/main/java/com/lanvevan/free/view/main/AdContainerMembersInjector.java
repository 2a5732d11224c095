package com.lanvevan.free.view.main;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdContainerMembersInjector implements MembersInjector<AdContainer> {
  private final Provider<MvPlayerPresenter> playerStateProvider;

  private final Provider<RemoteConfigManager> controllerProvider;

  private final Provider<AdPresenter> adPresenterProvider;

  private AdContainerMembersInjector(
      Provider<MvPlayerPresenter> playerStateProvider,
      Provider<RemoteConfigManager> controllerProvider,
      Provider<AdPresenter> adPresenterProvider) {
    assert playerStateProvider != null;
    this.playerStateProvider = playerStateProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
  }

  @Override
  public void injectMembers(AdContainer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.playerState = playerStateProvider.get();
    instance.controller = controllerProvider.get();
    instance.adPresenter = adPresenterProvider.get();
  }

  public static MembersInjector<AdContainer> create(
      Provider<MvPlayerPresenter> playerStateProvider,
      Provider<RemoteConfigManager> controllerProvider,
      Provider<AdPresenter> adPresenterProvider) {
    return new AdContainerMembersInjector(playerStateProvider, controllerProvider, adPresenterProvider);
  }
}
