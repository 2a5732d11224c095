package com.lanvevan.free.presenter;

import dagger.MembersInjector;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import javax.inject.Provider;

/**
 * Fills the two RateAppPresenter fields that are not passed to its constructor.
 */
public final class RateAppPresenter_MembersInjector implements MembersInjector<RateAppPresenter> {
  private final Provider<RemoteConfigManager> remoteConfigProvider;
  private final Provider<MvPlayerPresenter> playStatsProvider;

  private RateAppPresenter_MembersInjector(Provider<RemoteConfigManager> remoteConfigProvider, Provider<MvPlayerPresenter> playStatsProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later in injectMembers.
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert playStatsProvider != null;
    this.playStatsProvider = playStatsProvider;
  }

  @Override
  public final void injectMembers(RateAppPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called on every injection.
    instance.remoteConfig = remoteConfigProvider.get();
    instance.playStats = playStatsProvider.get();
  }

  public static MembersInjector<RateAppPresenter> create(Provider<RemoteConfigManager> remoteConfigProvider, Provider<MvPlayerPresenter> playStatsProvider) {
      return new RateAppPresenter_MembersInjector(remoteConfigProvider, playStatsProvider);
  }
}
