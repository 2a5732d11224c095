/*
 * Puts five presenter providers into an MvActvity by handing each one to a static helper on
 * BaseActivityMembersInjector. Instances come only from create, which passes the providers to the
 * private constructor. injectMembers then casts its argument, rejects null, and calls the helpers
 * in a fixed order: player, ad, settings, download and user. The provider field names don't follow
 * their types; mvListPresenterProvider, for example, holds the AdPresenter provider, so match
 * fields by type when wiring.
 */
package com.lanvevan.free.view.main;

import com.lanvevan.free.activity.BaseActivityMembersInjector;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class MvActivityMembersInjector implements MembersInjector {
    private final Provider<MvPlayerPresenter> mvPlayerPresenterProvider;
    private final Provider<AdPresenter> mvListPresenterProvider;
    private final Provider<RemoteConfigManager> playbackPresenterProvider;
    private final Provider<DownloadPresenter> downloadedPresenterProvider;
    private final Provider<UserInfoPresenter> menuPresenterProvider;


    @Override
    public final void injectMembers(Object membersInjectorObj) {
        // The cast runs before the null check. A non-MvActvity argument throws ClassCastException
        // here, while null passes the cast and is rejected just below.
        MvActvity mvActvity = (MvActvity)membersInjectorObj;
        if(mvActvity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivityMembersInjector.injectPlayerPresenter(mvActvity, this.mvPlayerPresenterProvider);
            BaseActivityMembersInjector.injectAdPresenter(mvActvity, this.mvListPresenterProvider);
            // The RemoteConfigManager provider, stored as playbackPresenterProvider, is the one
            // that goes to the settings slot.
            BaseActivityMembersInjector.injectSettingsPresenter(mvActvity, this.playbackPresenterProvider);
            BaseActivityMembersInjector.injectDownloadPresenter(mvActvity, this.downloadedPresenterProvider);
            BaseActivityMembersInjector.injectUserPresenter(mvActvity, this.menuPresenterProvider);
        }
    }

    /**
     * The asserts only run when the JVM has assertions enabled. With them off, a null provider is
     * stored and fails later, at injection time.
     */
    private MvActivityMembersInjector(Provider<MvPlayerPresenter> mvPlayerPresenterProvider, Provider<AdPresenter> mvListPresenterProvider, Provider<RemoteConfigManager> playbackPresenterProvider, Provider<DownloadPresenter> downloadedPresenterProvider, Provider<UserInfoPresenter> menuPresenterProvider) {
        assert mvPlayerPresenterProvider != null;
        this.mvPlayerPresenterProvider = mvPlayerPresenterProvider;
        assert mvListPresenterProvider != null;
        this.mvListPresenterProvider = mvListPresenterProvider;
        assert playbackPresenterProvider != null;
        this.playbackPresenterProvider = playbackPresenterProvider;
        assert downloadedPresenterProvider != null;
        this.downloadedPresenterProvider = downloadedPresenterProvider;
        assert menuPresenterProvider != null;
        this.menuPresenterProvider = menuPresenterProvider;
    }

    /**
     * Each call wraps the same provider instances in a new injector. Nothing is cached here.
     */
    public static MembersInjector<MvActvity> create(Provider<MvPlayerPresenter> mvPlayerPresenterProvider, Provider<AdPresenter> mvListPresenterProvider, Provider<RemoteConfigManager> playbackPresenterProvider, Provider<DownloadPresenter> downloadedPresenterProvider, Provider<UserInfoPresenter> menuPresenterProvider) {
        return new MvActivityMembersInjector(mvPlayerPresenterProvider, mvListPresenterProvider, playbackPresenterProvider, downloadedPresenterProvider, menuPresenterProvider);
    }
}
