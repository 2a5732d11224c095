/*
 * Constructs each presenter and helper directly from the dependencies handed in, with no caching,
 * so every call returns a new object; the factories in this package call these methods on each
 * get. The module has no state of its own, and each method passes its arguments straight to a
 * constructor in the same order.
 */
package com.lanvevan.free.di.module;

import android.content.Context;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.MvPlaylistPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RateAppPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.ApiHolder;
import com.lanvevan.free.utils.PreferenceStore;

import retrofit2.Retrofit;

/**
 * Builds the presenters. Several of them inject themselves in their constructors, so
 * MainApplication.appComponent must be set before the first one is asked for.
 */
public final class RepositoryModule {

    /**
     * The argument order (context, preferences, database, Retrofit) is the constructor's, and
     * MvPlayerPresenterFactory calls in it, so reordering these parameters means changing that
     * factory too.
     */
    public MvPlayerPresenter provideMvPlayerPresenter(Context context, PreferenceStore prefs, DBManager dbManager, Retrofit retrofit) {
        return new MvPlayerPresenter(context, prefs, dbManager, retrofit);
    }

    public AdPresenter provideAdPresenter(Context context, PreferenceStore prefs) {
        return new AdPresenter(context, prefs);
    }

    public RemoteConfigManager provideRemoteConfigManager(Context context, PreferenceStore prefs, Retrofit retrofit) {
        return new RemoteConfigManager(context, prefs, retrofit);
    }

    /**
     * Same order as provideNotificationPresenter, which differs from the player presenter's; keep
     * each in step with its constructor and factory.
     */
    public DownloadPresenter provideDownloadPresenter(Context context, Retrofit retrofit, DBManager dbManager, PreferenceStore prefs) {
        return new DownloadPresenter(context, retrofit, dbManager, prefs);
    }

    /**
     * Needs only the preference store; the ApiHolder is then one of the inputs of
     * provideUserInfoPresenter.
     */
    public ApiHolder provideApiHolder(PreferenceStore prefs) {
        return new ApiHolder(prefs);
    }

    public UserInfoPresenter provideUserInfoPresenter(ApiHolder apiHolder, Context context, PreferenceStore prefs, Retrofit retrofit, DBManager dbManager) {
        return new UserInfoPresenter(apiHolder, context, prefs, retrofit, dbManager);
    }

    /**
     * mvApi is the YouTube Data API, retrofit the app's backend and searchApi the suggestions, in
     * the order MVPresenter takes them.
     */
    public MVPresenter provideMVPresenter(Context context, Retrofit mvApi, Retrofit retrofit, Retrofit searchApi, PreferenceStore prefs, DBManager dbManager) {
        // The three Retrofit arguments share one type, so swapping two of them still compiles and
        // the presenter would receive the wrong client; pass them in the order documented above.
        return new MVPresenter(context, mvApi, retrofit, searchApi, prefs, dbManager);
    }

    public NotificationPresenter provideNotificationPresenter(Context context, Retrofit retrofit, DBManager dbManager, PreferenceStore prefs) {
        return new NotificationPresenter(context, retrofit, dbManager, prefs);
    }

    public RateAppPresenter provideRateAppPresenter(Context context, PreferenceStore prefs) {
        return new RateAppPresenter(context, prefs);
    }

    public MvPlaylistPresenter provideMvPlaylistPresenter(DBManager dbManager) {
        return new MvPlaylistPresenter(dbManager);
    }
}
