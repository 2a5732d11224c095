/*
 * Fills the playbackState, adConfig and adPolicy fields of a BannerView from three providers. The
 * static create factory wraps the providers, and each injectMembers call asks each provider for a
 * value and assigns it to the matching field. BannerView reads these fields only after initAds has
 * run.
 */
package com.lanvevan.free.presenter;

import dagger.MembersInjector;

import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import javax.inject.Provider;

public final class BannerViewMembersInjector implements MembersInjector {
    private final Provider<MvPlayerPresenter> playbackStateProvider;
    private final Provider<AdPresenter> adConfigProvider;
    private final Provider<RemoteConfigManager> adPolicyProvider;

    @Override
    public final void injectMembers(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null argument is rejected just above, and a non-BannerView argument fails at this cast
        // with a ClassCastException before any field is assigned.
        BannerView bannerViewInstance = (BannerView) instance;
        bannerViewInstance.playbackState = playbackStateProvider.get();
        bannerViewInstance.adConfig = adConfigProvider.get();
        bannerViewInstance.adPolicy = adPolicyProvider.get();
    }

    private BannerViewMembersInjector(
            Provider<MvPlayerPresenter> playbackStateProvider,
            Provider<AdPresenter> adConfigProvider,
            Provider<RemoteConfigManager> adPolicyProvider) {
        // These provider checks run only when assertions are enabled; otherwise a null provider is
        // stored and fails later, inside injectMembers.
        assert playbackStateProvider != null;
        this.playbackStateProvider = playbackStateProvider;
        assert adConfigProvider != null;
        this.adConfigProvider = adConfigProvider;
        assert adPolicyProvider != null;
        this.adPolicyProvider = adPolicyProvider;
    }

    public static MembersInjector<BannerView> create(
            Provider<MvPlayerPresenter> playbackStateProvider,
            Provider<AdPresenter> adConfigProvider,
            Provider<RemoteConfigManager> adPolicyProvider) {
        return new BannerViewMembersInjector(
                playbackStateProvider,
                adConfigProvider,
                adPolicyProvider);
    }
}
