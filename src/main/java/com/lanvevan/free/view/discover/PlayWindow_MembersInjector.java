/*
 * Assigns PlayWindow's MVPresenter and player presenter from two Dagger providers when initWindow
 * calls inject. Each call takes a value from each provider. A null window throws
 * NullPointerException.
 */
package com.lanvevan.free.view.discover;

import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayWindow_MembersInjector implements MembersInjector<PlayWindow> {
    private final Provider<MVPresenter> mvPresenterProvider;
    private final Provider<MvPlayerPresenter> mvPlayerProvider;

    private PlayWindow_MembersInjector(Provider<MVPresenter> provider, Provider<MvPlayerPresenter> provider2) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider fails
        // later, at get() in injectMembers.
        assert provider != null;
        this.mvPresenterProvider = provider;
        assert provider2 != null;
        this.mvPlayerProvider = provider2;
    }

    public static MembersInjector<PlayWindow> create(Provider<MVPresenter> provider, Provider<MvPlayerPresenter> provider2) {
        return new PlayWindow_MembersInjector(provider, provider2);
    }

    @Override
    public final void injectMembers(PlayWindow instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fields are written directly, so they stay package-private and are null until
            // initWindow's inject call.
            instance.presenter = this.mvPresenterProvider.get();
            instance.mvPlayer = this.mvPlayerProvider.get();
        }
    }
}
