/*
 * Fills MvPlaylistAdapter's three injected fields from Dagger providers. create stores one
 * provider each for the ad presenter, the remote config manager and the player presenter.
 * injectMembers then takes a value from each provider and assigns it, so whether the adapter gets
 * shared or new instances depends on how those providers are bound. A null adapter throws
 * NullPointerException rather than being skipped.
 */
package com.lanvevan.free.view.discover;

import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvPlaylistAdapter_MembersInjector implements MembersInjector<MvPlaylistAdapter> {
    private final Provider<AdPresenter> adPresenterProvider;
    private final Provider<RemoteConfigManager> adConfigProvider;
    private final Provider<MvPlayerPresenter> mvPlayerProvider;

    private MvPlaylistAdapter_MembersInjector(Provider<AdPresenter> provider, Provider<RemoteConfigManager> provider2, Provider<MvPlayerPresenter> provider3) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider shows
        // up later as a NullPointerException inside injectMembers.
        assert provider != null;
        this.adPresenterProvider = provider;
        assert provider2 != null;
        this.adConfigProvider = provider2;
        assert provider3 != null;
        this.mvPlayerProvider = provider3;
    }

    public static MembersInjector<MvPlaylistAdapter> create(Provider<AdPresenter> provider, Provider<RemoteConfigManager> provider2, Provider<MvPlayerPresenter> provider3) {
        return new MvPlaylistAdapter_MembersInjector(provider, provider2, provider3);
    }

    @Override
    public final void injectMembers(MvPlaylistAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fields are written directly, so they must stay visible to this package.
            instance.adPresenter = this.adPresenterProvider.get();
            instance.adConfig = this.adConfigProvider.get();
            instance.mvPlayer = this.mvPlayerProvider.get();
        }
    }
}
