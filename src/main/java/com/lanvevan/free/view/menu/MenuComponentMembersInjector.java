/*
 * Dagger members injector for MenuComponent: create wraps three providers, and each injectMembers
 * call takes one instance from each provider and writes it into the component's package-private
 * fields.
 */
package com.lanvevan.free.view.menu;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuComponentMembersInjector implements MembersInjector<MenuComponent> {
  private final Provider<AdPresenter> adPresenterProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private final Provider<MvPlayerPresenter> playbackPresenterProvider;

  private MenuComponentMembersInjector(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    // These null checks run only when Java assertions are enabled.
    assert adPresenterProvider != null;
    this.adPresenterProvider = adPresenterProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert playbackPresenterProvider != null;
    this.playbackPresenterProvider = playbackPresenterProvider;
  }

  @Override
  public void injectMembers(MenuComponent instance) {
    // A null target fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() on every call, so whether components share an instance depends on each
    // provider's scope.
    instance.adPresenter = adPresenterProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
    instance.playbackPresenter = playbackPresenterProvider.get();
  }

  /**
   * The constructor is private; this factory is the only way to build the injector.
   */
  public static MembersInjector<MenuComponent> create(
      Provider<AdPresenter> adPresenterProvider,
      Provider<RemoteConfigManager> remoteConfigProvider,
      Provider<MvPlayerPresenter> playbackPresenterProvider) {
    return new MenuComponentMembersInjector(adPresenterProvider, remoteConfigProvider, playbackPresenterProvider);
  }
}
