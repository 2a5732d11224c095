/*
 * Fills the mvPlayerPresenter and remoteConfig fields of an AdPresenter from two providers. The
 * static create factory wraps the providers, and each injectMembers call asks each provider for a
 * value and assigns it to the matching field.
 */
package com.lanvevan.free.presenter;

import dagger.MembersInjector;

import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import javax.inject.Provider;

public final class AdConfigMembersInjector implements MembersInjector {
    private final Provider<MvPlayerPresenter> playbackStateProvider;
    private final Provider<RemoteConfigManager> adPolicyProvider;

    @Override
    public final void injectMembers(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null argument is rejected just above, and any object that is not an AdPresenter fails
        // at this cast with a ClassCastException before either field is touched.
        AdPresenter adPresenterInstance = (AdPresenter) instance;
        adPresenterInstance.mvPlayerPresenter = playbackStateProvider.get();
        adPresenterInstance.remoteConfig = adPolicyProvider.get();
    }

    private AdConfigMembersInjector(
            Provider<MvPlayerPresenter> playbackStateProvider,
            Provider<RemoteConfigManager> adPolicyProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, inside injectMembers.
        assert playbackStateProvider != null;
        this.playbackStateProvider = playbackStateProvider;
        assert adPolicyProvider != null;
        this.adPolicyProvider = adPolicyProvider;
    }

    public static MembersInjector<AdPresenter> create(
            Provider<MvPlayerPresenter> playbackStateProvider,
            Provider<RemoteConfigManager> adPolicyProvider) {
        return new AdConfigMembersInjector(
                playbackStateProvider,
                adPolicyProvider);
    }
}
