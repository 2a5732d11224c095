/*
 * Builds the app's shared object graph and fills in the injected fields of activities, views,
 * services and presenters when asked. The initialize method turns the three modules on the Builder
 * into providers. Each provider is wrapped by Dagger's DoubleCheck, so its first get() creates the
 * object and every later call returns that same object. It then builds one MembersInjector per
 * target type from those providers. Each inject overload only forwards its target to the matching
 * injector, so all targets of one component share the same preference, database, network and
 * presenter objects. The Builder's module fields must be set before the constructor runs, because
 * initialize reads them only there.
 */
package com.lanvevan.free.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvevan.free.di.module.ApiHolderFactory;
import com.lanvevan.free.di.module.AdPresenterFactory;
import com.lanvevan.free.di.module.AppModule;
import com.lanvevan.free.di.module.CacheFactory;
import com.lanvevan.free.di.module.ContextFactory;
import com.lanvevan.free.di.module.DbManagerFactory;
import com.lanvevan.free.di.module.DownloadPresenterFactory;
import com.lanvevan.free.di.module.MVPresenterFactory;
import com.lanvevan.free.di.module.MvApiFactory;
import com.lanvevan.free.di.module.MvPlayerPresenterFactory;
import com.lanvevan.free.di.module.MvPlaylistPresenterFactory;
import com.lanvevan.free.di.module.NetworkModule;
import com.lanvevan.free.di.module.NotificationPresenterFactory;
import com.lanvevan.free.di.module.OkHttpBuilderFactory;
import com.lanvevan.free.di.module.OkHttpClientFactory;
import com.lanvevan.free.di.module.PreferenceStoreFactory;
import com.lanvevan.free.di.module.RateAppPresenterFactory;
import com.lanvevan.free.di.module.RemoteConfigManagerFactory;
import com.lanvevan.free.di.module.RepositoryModule;
import com.lanvevan.free.di.module.RetrofitFactory;
import com.lanvevan.free.di.module.SearchApiFactory;
import com.lanvevan.free.di.module.SharedPreferencesFactory;
import com.lanvevan.free.di.module.UserInfoPresenterFactory;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.activity.BaseActivityMembersInjector;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainActivityMembersInjector;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.MainApplicationMembersInjector;
import com.lanvevan.free.activity.MessagesActivity;
import com.lanvevan.free.activity.MessagesActivityMembersInjector;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.activity.MvPlaylistActivityMembersInjector;
import com.lanvevan.free.activity.TimeOffActivity;
import com.lanvevan.free.activity.TimeOffActivityMembersInjector;
import com.lanvevan.free.activity.WelcomeActivity;
import com.lanvevan.free.activity.WelcomeActivityMembersInjector;
import com.lanvevan.free.ad.NativeAppInstallAdLastestViewHolder;
import com.lanvevan.free.ad.NativeAppInstallAdLastestViewHolderMembersInjector;
import com.lanvevan.free.ad.NativeAppInstallAdRecommendViewHolder;
import com.lanvevan.free.ad.NativeAppInstallAdRecommendViewHolderMembersInjector;
import com.lanvevan.free.ad.NativeAppInstallAdViewHolder;
import com.lanvevan.free.ad.NativeAppInstallAdViewHolderMembersInjector;
import com.lanvevan.free.ad.NativeContentAdLastestViewHolder;
import com.lanvevan.free.ad.NativeContentAdLastestViewHolderMembersInjector;
import com.lanvevan.free.ad.NativeContentAdViewHolder;
import com.lanvevan.free.ad.NativeContentAdViewHolderMembersInjector;
import com.lanvevan.free.player.Mp3Player;
import com.lanvevan.free.player.PlayerMembersInjector;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdConfigMembersInjector;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.BannerView;
import com.lanvevan.free.presenter.BannerViewMembersInjector;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.MvPlaylistPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.NotificationPresenterInjector;
import com.lanvevan.free.presenter.PresenterMembersInjector;
import com.lanvevan.free.presenter.RateAppPresenter;
import com.lanvevan.free.presenter.RateAppPresenter_MembersInjector;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenterMembersInjector;
import com.lanvevan.free.retrofit.ApiHolder;
import com.lanvevan.free.service.FloatingService;
import com.lanvevan.free.service.FloatingServiceMembersInjector;
import com.lanvevan.free.service.MyFirebaseMessagingService;
import com.lanvevan.free.service.MyFirebaseMessagingServiceMembersInjector;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.view.dialog.CreateMenuDialog;
import com.lanvevan.free.view.dialog.CreateMenuDialogMembersInjector;
import com.lanvevan.free.view.dialog.CustomTimeDialog;
import com.lanvevan.free.view.dialog.CustomTimeDialogMembersInjector;
import com.lanvevan.free.view.dialog.MenuAdapter;
import com.lanvevan.free.view.dialog.MenuAdapterMembersInjector;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.dialog.MenuDialogMembersInjector;
import com.lanvevan.free.view.discover.MvPlaylistAdapter_MembersInjector;
import com.lanvevan.free.view.discover.PlayWindow;
import com.lanvevan.free.view.discover.PlayWindow_MembersInjector;
import com.lanvevan.free.view.floating.FloatingPlayListWindow;
import com.lanvevan.free.view.floating.FloatingPlayListWindowMembersInjector;
import com.lanvevan.free.view.floating.FloatingPlayerWindow;
import com.lanvevan.free.view.floating.FloatingPlayerWindowMembersInjector;
import com.lanvevan.free.view.floating.FloatingRelatedWindow;
import com.lanvevan.free.view.floating.FloatingRelatedWindowMembersInjector;
import com.lanvevan.free.view.floating.FloatingTabWindow;
import com.lanvevan.free.view.floating.FloatingTabWindowMembersInjector;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.view.floating.FloatingVideoWindowMembersInjector;
import com.lanvevan.free.view.fm.FMWindow;
import com.lanvevan.free.view.fm.FMWindowMembersInjector;
import com.lanvevan.free.view.main.AdContainer;
import com.lanvevan.free.view.main.AdContainerMembersInjector;
import com.lanvevan.free.view.main.DiscoverWindow;
import com.lanvevan.free.view.main.DiscoverWindowMembersInjector;
import com.lanvevan.free.view.main.MvActvity;
import com.lanvevan.free.view.main.MvActivityMembersInjector;
import com.lanvevan.free.view.menu.CustomMvListActivity;
import com.lanvevan.free.view.menu.CustomMvListActivityMembersInjector;
import com.lanvevan.free.view.menu.EditMvListActivity;
import com.lanvevan.free.view.menu.EditMvListActivityMembersInjector;
import com.lanvevan.free.view.menu.MenuComponent;
import com.lanvevan.free.view.menu.MenuComponentMembersInjector;
import com.lanvevan.free.view.menu.MenuWindow;
import com.lanvevan.free.view.menu.MenuWindowMembersInjector;
import com.lanvevan.free.view.mv.MvAllWindow;
import com.lanvevan.free.view.mv.MvAllWindowMembersInjector;
import com.lanvevan.free.view.mv.MvItemViewHolder;
import com.lanvevan.free.view.mv.MvItemViewHolderMembersInjector;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.mv.MvListAdapterMembersInjector;
import com.lanvevan.free.view.mv.MvPlaylistAdapter;
import com.lanvevan.free.view.mv.MvPlaylistAdapterMembersInjector;
import com.lanvevan.free.view.mv.MvPlaylistCollectionViewHolder;
import com.lanvevan.free.view.mv.MvPlaylistCollectionViewHolderMembersInjector;
import com.lanvevan.free.view.mv.VideoControlView;
import com.lanvevan.free.view.mv.VideoControlViewMembersInjector;
import com.lanvevan.free.view.mv.VideoFullControlView;
import com.lanvevan.free.view.mv.VideoFullControlViewMembersInjector;
import com.lanvevan.free.view.mv.VideoWindowHolder;
import com.lanvevan.free.view.mv.VideoWindowHolderMembersInjector;
import com.lanvevan.free.view.search.AblumActivity;
import com.lanvevan.free.view.search.AblumActivity_MembersInjector;
import com.lanvevan.free.view.search.SearchAlbumWindow;
import com.lanvevan.free.view.search.SearchAlbumWindow_MembersInjector;
import com.lanvevan.free.view.search.SearchSongWindow;
import com.lanvevan.free.view.search.SearchSongWindow_MembersInjector;
import com.lanvevan.free.view.search.SearchVideoWindow;
import com.lanvevan.free.view.search.SearchVideoWindow_MembersInjector;
import com.lanvevan.free.view.search.SearchWindow;
import com.lanvevan.free.view.search.SearchWindow_MembersInjector;
import com.lanvevan.free.view.search.adapter.SearchMvItemViewHolder;
import com.lanvevan.free.view.search.adapter.SearchMvItemViewHolderMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Injector with one inject overload per target type, and keeps all of its state in the
 * fields below. All of these fields are assigned once during construction and only read
 * afterwards. Two components built from separate Builders hold separate DoubleCheck wrappers, so
 * each one creates its own set of shared objects.
 */
public final class DaggerAppComponent implements Injector {
  /**
   * Each MembersInjector field is assigned once in initialize and used only by the inject overload
   * for the same type. If one were left unassigned, that inject call would throw
   * NullPointerException.
   */
  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<MainApplication> applicationInjector;

  private MembersInjector<MvAllWindow> mvAllWindowInjector;

  private MembersInjector<Mp3Player> mp3PlayerInjector;

  private MembersInjector<MvPlaylistActivity> mvPlaylistActivityInjector;

  private MembersInjector<FloatingVideoWindow> floatingVideoWindowInjector;

  private MembersInjector<SearchWindow> searchWindowInjector;

  private MembersInjector<AblumActivity> ablumActivityInjector;

  private MembersInjector<MenuDialog> menuDialogInjector;

  private MembersInjector<CreateMenuDialog> createMenuDialogInjector;

  private MembersInjector<MenuWindow> menuWindowInjector;

  private MembersInjector<MenuAdapter> menuAdapterInjector;

  private MembersInjector<SearchMvItemViewHolder> searchMvItemViewHolderInjector;

  private MembersInjector<VideoWindowHolder> videoWindowHolderInjector;

  private MembersInjector<FMWindow> fmWindowInjector;

  private MembersInjector<VideoControlView> videoControlViewInjector;

  private MembersInjector<MvItemViewHolder> mvItemViewHolderInjector;

  private MembersInjector<BaseActivity> baseActivityInjector;

  private MembersInjector<WelcomeActivity> welcomeActivityInjector;

  /**
   * Unlike its neighbours, this is a scoped provider and not an injector. It is assigned near the
   * end of initialize, just before the two menu-list activity injectors that take it.
   */
  private Provider<MvPlaylistPresenter> mvPlaylistPresenterProvider;

  private MembersInjector<CustomMvListActivity> customMvListActivityInjector;

  private MembersInjector<FloatingService> floatingServiceInjector;

  private MembersInjector<MvActvity> mvActivityInjector;

  private MembersInjector<AdContainer> adContainerInjector;

  private MembersInjector<SearchSongWindow> searchSongWindowInjector;

  private MembersInjector<SearchVideoWindow> searchVideoWindowInjector;

  private MembersInjector<SearchAlbumWindow> searchAlbumWindowInjector;

  private MembersInjector<EditMvListActivity> editMvListActivityInjector;

  private MembersInjector<BannerView> bannerViewInjector;

  private MembersInjector<AdPresenter> adPresenterInjector;

  private MembersInjector<MvPlayerPresenter> mvPlayerPresenterInjector;

  private MembersInjector<DiscoverWindow> discoverWindowInjector;

  private MembersInjector<PlayWindow> playWindowInjector;

  private MembersInjector<FloatingTabWindow> floatingTabWindowInjector;

  private MembersInjector<FloatingPlayListWindow> floatingPlayListWindowInjector;

  private MembersInjector<FloatingPlayerWindow> floatingPlayerWindowInjector;

  private MembersInjector<FloatingRelatedWindow> floatingRelatedWindowInjector;

  private MembersInjector<VideoFullControlView> videoFullControlViewInjector;

  private MembersInjector<TimeOffActivity> timeOffActivityInjector;

  private MembersInjector<CustomTimeDialog> customTimeDialogInjector;

  private MembersInjector<MvPlaylistCollectionViewHolder> mvPlaylistCollectionViewHolderInjector;

  private MembersInjector<MvListAdapter> mvListAdapterInjector;

  private MembersInjector<MenuComponent> menuComponentInjector;

  /**
   * Written with its full package name because the view.mv MvPlaylistAdapter is imported under the
   * same simple name. The two adapters get separate injectors and separate inject overloads.
   */
  private MembersInjector<com.lanvevan.free.view.discover.MvPlaylistAdapter> discoverMvPlaylistAdapterInjector;

  private MembersInjector<MvPlaylistAdapter> mvPlaylistAdapterInjector;

  private MembersInjector<NativeContentAdLastestViewHolder> nativeContentAdLastestViewHolderInjector;

  private MembersInjector<NativeContentAdViewHolder> nativeContentAdViewHolderInjector;

  private MembersInjector<NativeAppInstallAdLastestViewHolder>
      nativeAppInstallAdLastestViewHolderInjector;

  private MembersInjector<NativeAppInstallAdRecommendViewHolder>
      nativeAppInstallAdRecommendViewHolderInjector;

  private MembersInjector<NativeAppInstallAdViewHolder> nativeAppInstallAdViewHolderInjector;

  private MembersInjector<MyFirebaseMessagingService> myFirebaseMessagingServiceInjector;

  private MembersInjector<MessagesActivity> messagesActivityInjector;

  private MembersInjector<DownloadPresenter> downloadPresenterInjector;

  private MembersInjector<NotificationPresenter> notificationPresenterInjector;

  private MembersInjector<RateAppPresenter> rateAppPresenterInjector;

  /**
   * Every Provider field from here down is assigned a DoubleCheck wrapper in initialize. Each
   * wrapper creates its object on the first get() and caches it, so for example every target that
   * takes a PreferenceStore receives the same instance.
   */
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<DBManager> dbManagerProvider;

  private Provider<MvPlayerPresenter> mvPlayerPresenterProvider;

  private Provider<AdPresenter> adPresenterProvider;

  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private Provider<DownloadPresenter> downloadPresenterProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiHolder> apiHolderProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  /**
   * Holds a second Retrofit, separate from retrofitProvider. It is built from the shared
   * OkHttpClient only, while retrofitProvider also takes the PreferenceStore.
   */
  private Provider<Retrofit> mvApiProvider;

  /**
   * A third Retrofit that also uses the shared OkHttpClient and is cached apart from the other
   * two. MVPresenter is the only consumer that receives all three Retrofit providers.
   */
  private Provider<Retrofit> searchApiProvider;

  private Provider<MVPresenter> mvPresenterProvider;

  private Provider<NotificationPresenter> notificationPresenterProvider;

  private Provider<RateAppPresenter> rateAppPresenterProvider;

  /**
   * The byte argument is ignored. It only gives this public constructor a signature distinct from
   * the private one, which does the actual work. The Builder must come from builder() and have its
   * modules assigned first.
   */
  public DaggerAppComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerAppComponent(Builder builder) {
    // A Java assert runs only when the JVM has assertions enabled. Without them, a null builder
    // fails with NullPointerException at the first builder.appModule read in initialize.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder whose three module fields are still null. The caller assigns them and
   * then passes the Builder to the public constructor. Changing the fields after construction has
   * no effect, because initialize has already read them.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout this method. Java passes a field's current value, so a provider field
   * used as an argument before it is assigned would be passed as null. No presenter or client is
   * created here: DoubleCheck defers each creation until the first get().
   */
  private void initialize(final Builder builder) {

    // Context is the root of the graph, and Cache and nearly every presenter take it. It comes
    // from appModule alone and has no provider inputs.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));

    // Must come before preferenceStoreProvider, which is built from this provider.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule));

    // PreferenceStore is the most widely shared value here. DBManager, Retrofit, ApiHolder and
    // every presenter factory except MvPlaylistPresenter take it, so it has to be assigned before
    // any of those.
    this.preferenceStoreProvider =
        DoubleCheck.provider(
            PreferenceStoreFactory.create(builder.appModule, sharedPreferencesProvider));

    // DBManager depends on PreferenceStore, so this line has to stay below preferenceStoreProvider.
    this.dbManagerProvider =
        DoubleCheck.provider(DbManagerFactory.create(builder.appModule, preferenceStoreProvider));

    // The network chain runs in a fixed order: builder, cache, client, then Retrofit. Each step
    // takes the providers assigned before it. A Retrofit request therefore ends up needing the
    // OkHttpClient, which in turn needs this builder and the Cache, and the Cache needs the
    // Context.
    this.okHttpBuilderProvider =
        DoubleCheck.provider(OkHttpBuilderFactory.create(builder.networkModule));

    // Takes contextProvider, so it must stay below the Context assignment.
    this.cacheProvider =
        DoubleCheck.provider(CacheFactory.create(builder.networkModule, contextProvider));

    // A single cached OkHttpClient, built from the shared builder and cache, backs all three
    // Retrofit providers.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(builder.networkModule, okHttpBuilderProvider, cacheProvider));

    // Takes both preferenceStoreProvider and okHttpClientProvider, so both must already be
    // assigned. Most presenters below receive this Retrofit.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(builder.networkModule, preferenceStoreProvider, okHttpClientProvider));

    // The widest of the early presenters: it takes Context, PreferenceStore, DBManager and
    // Retrofit, so it has to follow all four. Its links to RemoteConfigManager, UserInfoPresenter
    // and DownloadPresenter arrive later, through field injection.
    this.mvPlayerPresenterProvider =
        DoubleCheck.provider(
            MvPlayerPresenterFactory.create(
                builder.repositoryModule,
                contextProvider,
                preferenceStoreProvider,
                dbManagerProvider,
                retrofitProvider));

    // AdPresenter's factory takes only Context and PreferenceStore. Its MvPlayerPresenter and
    // RemoteConfigManager links come from adPresenterInjector further down.
    this.adPresenterProvider =
        DoubleCheck.provider(
            AdPresenterFactory.create(
                builder.repositoryModule, contextProvider, preferenceStoreProvider));

    // Takes Retrofit but not MvPlayerPresenter, so there is no creation cycle with the player
    // presenter, which receives this one as an injected field.
    this.remoteConfigManagerProvider =
        DoubleCheck.provider(
            RemoteConfigManagerFactory.create(
                builder.repositoryModule,
                contextProvider,
                preferenceStoreProvider,
                retrofitProvider));

    // The same argument set as NotificationPresenter's factory, but passed in a different order.
    // Each factory's parameter order must match the order used at its call.
    this.downloadPresenterProvider =
        DoubleCheck.provider(
            DownloadPresenterFactory.create(
                builder.repositoryModule,
                contextProvider,
                retrofitProvider,
                dbManagerProvider,
                preferenceStoreProvider));

    // Must be assigned before userInfoPresenterProvider, which takes it as its first provider
    // argument.
    this.apiHolderProvider =
        DoubleCheck.provider(ApiHolderFactory.create(builder.repositoryModule, preferenceStoreProvider));

    // Takes ApiHolder, Context, PreferenceStore, Retrofit and DBManager, so every one of those
    // providers must be assigned above this point.
    this.userInfoPresenterProvider =
        DoubleCheck.provider(
            UserInfoPresenterFactory.create(
                builder.repositoryModule,
                apiHolderProvider,
                contextProvider,
                preferenceStoreProvider,
                retrofitProvider,
                dbManagerProvider));

    // Uses the shared OkHttpClient without the PreferenceStore. It must come before
    // mvPresenterProvider.
    this.mvApiProvider =
        DoubleCheck.provider(MvApiFactory.create(builder.networkModule, okHttpClientProvider));

    // Also needed before mvPresenterProvider, which takes this Retrofit as a separate argument
    // from mvApiProvider and retrofitProvider.
    this.searchApiProvider =
        DoubleCheck.provider(SearchApiFactory.create(builder.networkModule, okHttpClientProvider));

    // Receives all three Retrofit providers, in the order mvApi, retrofit, searchApi, so it has to
    // follow all of them. Swapping two of these same-typed arguments would still compile but would
    // hand the presenter the wrong client.
    this.mvPresenterProvider =
        DoubleCheck.provider(
            MVPresenterFactory.create(
                builder.repositoryModule,
                contextProvider,
                mvApiProvider,
                retrofitProvider,
                searchApiProvider,
                preferenceStoreProvider,
                dbManagerProvider));

    // Must be assigned before the MainActivity, WelcomeActivity, MessagesActivity and
    // messaging-service injectors, all of which take it.
    this.notificationPresenterProvider =
        DoubleCheck.provider(
            NotificationPresenterFactory.create(
                builder.repositoryModule,
                contextProvider,
                retrofitProvider,
                dbManagerProvider,
                preferenceStoreProvider));

    // The MainActivity injector just below takes this provider, so it must stay above that
    // injector.
    this.rateAppPresenterProvider =
        DoubleCheck.provider(
            RateAppPresenterFactory.create(
                builder.repositoryModule, contextProvider, preferenceStoreProvider));

    // The activity injectors here start with the same five providers in the same order as
    // BaseActivityMembersInjector (MvPlayerPresenter, AdPresenter, RemoteConfigManager,
    // DownloadPresenter, UserInfoPresenter), followed by any of their own.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider,
            preferenceStoreProvider,
            mvPresenterProvider,
            notificationPresenterProvider,
            rateAppPresenterProvider);

    // The application object receives only the PreferenceStore and the AdPresenter.
    this.applicationInjector =
        MainApplicationMembersInjector.create(preferenceStoreProvider, adPresenterProvider);

    // The MV list window needs only MVPresenter.
    this.mvAllWindowInjector = MvAllWindowMembersInjector.create(mvPresenterProvider);

    // Mp3Player is filled by PlayerMembersInjector and receives DownloadPresenter and
    // RemoteConfigManager.
    this.mp3PlayerInjector = PlayerMembersInjector.create(downloadPresenterProvider, remoteConfigManagerProvider);

    // The five shared activity providers, plus MVPresenter.
    this.mvPlaylistActivityInjector =
        MvPlaylistActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider,
            mvPresenterProvider);

    // This list does not start with the activity ordering: the AdPresenter comes first here. Each
    // injector's own parameter order decides the order at each call.
    this.floatingVideoWindowInjector =
        FloatingVideoWindowMembersInjector.create(
            adPresenterProvider,
            mvPresenterProvider,
            mvPlayerPresenterProvider,
            downloadPresenterProvider,
            remoteConfigManagerProvider);

    // The search window takes DBManager along with the MV and player presenters.
    this.searchWindowInjector =
        SearchWindow_MembersInjector.create(
            adPresenterProvider,
            dbManagerProvider,
            mvPresenterProvider,
            mvPlayerPresenterProvider);

    // The album screen uses the five shared activity providers plus MVPresenter, the same set as
    // the playlist activity above.
    this.ablumActivityInjector =
        AblumActivity_MembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider,
            mvPresenterProvider);

    // MenuDialog and CreateMenuDialog receive the same three providers in the same order.
    this.menuDialogInjector =
        MenuDialogMembersInjector.create(dbManagerProvider, mvPresenterProvider, mvPlayerPresenterProvider);

    this.createMenuDialogInjector =
        CreateMenuDialogMembersInjector.create(
            dbManagerProvider, mvPresenterProvider, mvPlayerPresenterProvider);

    // The menu window is the only window injector that takes the PreferenceStore.
    this.menuWindowInjector =
        MenuWindowMembersInjector.create(
            dbManagerProvider,
            adPresenterProvider,
            mvPlayerPresenterProvider,
            preferenceStoreProvider,
            downloadPresenterProvider);

    // The menu adapter receives only the database manager.
    this.menuAdapterInjector = MenuAdapterMembersInjector.create(dbManagerProvider);

    // The search result row takes DBManager, the player, download and ad presenters.
    this.searchMvItemViewHolderInjector =
        SearchMvItemViewHolderMembersInjector.create(
            dbManagerProvider,
            mvPlayerPresenterProvider,
            downloadPresenterProvider,
            adPresenterProvider);

    // The video holder takes the same first three providers as the search row, but no AdPresenter.
    this.videoWindowHolderInjector =
        VideoWindowHolderMembersInjector.create(
            dbManagerProvider, mvPlayerPresenterProvider, downloadPresenterProvider);

    // The FM window is given the MV, player and ad presenters.
    this.fmWindowInjector =
        FMWindowMembersInjector.create(mvPresenterProvider, mvPlayerPresenterProvider, adPresenterProvider);

    // The compact video controls get the player, MV and download presenters. The full-screen
    // controls further down get only the first two.
    this.videoControlViewInjector =
        VideoControlViewMembersInjector.create(
            mvPlayerPresenterProvider, mvPresenterProvider, downloadPresenterProvider);

    // The MV row holder takes the player, download and ad presenters.
    this.mvItemViewHolderInjector =
        MvItemViewHolderMembersInjector.create(
            mvPlayerPresenterProvider, downloadPresenterProvider, adPresenterProvider);

    // The base set of five providers that the activity injectors extend. Filling a subclass target
    // with its own injector covers these fields as well, so a subclass does not also need
    // inject(BaseActivity).
    this.baseActivityInjector =
        BaseActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider);

    // The welcome screen takes seven providers, but not in the base activity order: AdPresenter
    // comes first and DownloadPresenter is left out.
    this.welcomeActivityInjector =
        WelcomeActivityMembersInjector.create(
            adPresenterProvider,
            remoteConfigManagerProvider,
            dbManagerProvider,
            mvPresenterProvider,
            mvPlayerPresenterProvider,
            notificationPresenterProvider,
            userInfoPresenterProvider);

    // Created this late because nothing above needs it. It must stay above the
    // CustomMvListActivity and EditMvListActivity injectors, which would otherwise receive null.
    this.mvPlaylistPresenterProvider =
        DoubleCheck.provider(MvPlaylistPresenterFactory.create(builder.repositoryModule, dbManagerProvider));

    // The five base activity providers, plus the MvPlaylistPresenter assigned just above.
    this.customMvListActivityInjector =
        CustomMvListActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider,
            mvPlaylistPresenterProvider);

    // The floating service receives only MvPlayerPresenter.
    this.floatingServiceInjector = FloatingServiceMembersInjector.create(mvPlayerPresenterProvider);

    // Exactly the five base activity providers, with no extras.
    this.mvActivityInjector =
        MvActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider);

    // The ad container takes the player presenter, RemoteConfigManager and AdPresenter.
    this.adContainerInjector =
        AdContainerMembersInjector.create(
            mvPlayerPresenterProvider, remoteConfigManagerProvider, adPresenterProvider);

    // The song search view receives the MV and player presenters.
    this.searchSongWindowInjector =
        SearchSongWindow_MembersInjector.create(mvPresenterProvider, mvPlayerPresenterProvider);

    // The video search view takes only MVPresenter.
    this.searchVideoWindowInjector = SearchVideoWindow_MembersInjector.create(mvPresenterProvider);

    // The album search view also takes only MVPresenter.
    this.searchAlbumWindowInjector = SearchAlbumWindow_MembersInjector.create(mvPresenterProvider);

    // The same provider list as CustomMvListActivity, including the MvPlaylistPresenter assigned
    // earlier.
    this.editMvListActivityInjector =
        EditMvListActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider,
            mvPlaylistPresenterProvider);

    // The banner view gets the player presenter, AdPresenter and RemoteConfigManager.
    this.bannerViewInjector =
        BannerViewMembersInjector.create(mvPlayerPresenterProvider, adPresenterProvider, remoteConfigManagerProvider);

    // Built by AdConfigMembersInjector. It supplies the MvPlayerPresenter and RemoteConfigManager
    // links that the AdPresenter factory call above does not take.
    this.adPresenterInjector =
        AdConfigMembersInjector.create(mvPlayerPresenterProvider, remoteConfigManagerProvider);

    // Gives MvPlayerPresenter its RemoteConfigManager, UserInfoPresenter and DownloadPresenter as
    // fields. None of those three factory calls take mvPlayerPresenterProvider, so these links
    // exist only through injection and not through creation.
    this.mvPlayerPresenterInjector =
        MvPlayerPresenterMembersInjector.create(
            remoteConfigManagerProvider, userInfoPresenterProvider, downloadPresenterProvider);

    // The discover window is given the MV and player presenters and RemoteConfigManager.
    this.discoverWindowInjector =
        DiscoverWindowMembersInjector.create(
            mvPresenterProvider, mvPlayerPresenterProvider, remoteConfigManagerProvider);

    // The play window takes the MV and player presenters.
    this.playWindowInjector = PlayWindow_MembersInjector.create(mvPresenterProvider, mvPlayerPresenterProvider);

    // The floating tab window takes the same pair as the play window.
    this.floatingTabWindowInjector =
        FloatingTabWindowMembersInjector.create(
            mvPresenterProvider, mvPlayerPresenterProvider);

    // The floating playlist and player windows below take the same two providers.
    this.floatingPlayListWindowInjector =
        FloatingPlayListWindowMembersInjector.create(
            mvPlayerPresenterProvider, remoteConfigManagerProvider);

    this.floatingPlayerWindowInjector =
        FloatingPlayerWindowMembersInjector.create(
            mvPlayerPresenterProvider, remoteConfigManagerProvider);

    // The related window adds MVPresenter to the floating pair.
    this.floatingRelatedWindowInjector =
        FloatingRelatedWindowMembersInjector.create(
            mvPresenterProvider, mvPlayerPresenterProvider, remoteConfigManagerProvider);

    // The full-screen controls take the player and MV presenters, but not DownloadPresenter.
    this.videoFullControlViewInjector =
        VideoFullControlViewMembersInjector.create(
            mvPlayerPresenterProvider, mvPresenterProvider);

    // The sleep-timer screen uses exactly the five base activity providers.
    this.timeOffActivityInjector =
        TimeOffActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider);

    // The custom time dialog takes only the player presenter.
    this.customTimeDialogInjector = CustomTimeDialogMembersInjector.create(mvPlayerPresenterProvider);

    // The collection row takes only the player presenter.
    this.mvPlaylistCollectionViewHolderInjector =
        MvPlaylistCollectionViewHolderMembersInjector.create(mvPlayerPresenterProvider);

    // Three list injectors below share one provider set in the same order: AdPresenter,
    // RemoteConfigManager, MvPlayerPresenter.
    this.mvListAdapterInjector =
        MvListAdapterMembersInjector.create(
            adPresenterProvider, remoteConfigManagerProvider, mvPlayerPresenterProvider);

    this.menuComponentInjector =
        MenuComponentMembersInjector.create(
            adPresenterProvider, remoteConfigManagerProvider, mvPlayerPresenterProvider);

    // The discover adapter has its own injector, with the same three providers as the view.mv
    // adapter below.
    this.discoverMvPlaylistAdapterInjector =
        MvPlaylistAdapter_MembersInjector.create(
            adPresenterProvider, remoteConfigManagerProvider, mvPlayerPresenterProvider);

    // The view.mv playlist adapter uses that same trio of providers.
    this.mvPlaylistAdapterInjector =
        MvPlaylistAdapterMembersInjector.create(
            adPresenterProvider, remoteConfigManagerProvider, mvPlayerPresenterProvider);

    // The two "Lastest" ad holders take the player and ad presenters only. The other ad holders
    // also get RemoteConfigManager, placed between those two.
    this.nativeContentAdLastestViewHolderInjector =
        NativeContentAdLastestViewHolderMembersInjector.create(
            mvPlayerPresenterProvider, adPresenterProvider);

    // The content ad holder takes the player presenter, RemoteConfigManager and AdPresenter.
    this.nativeContentAdViewHolderInjector =
        NativeContentAdViewHolderMembersInjector.create(
            mvPlayerPresenterProvider, remoteConfigManagerProvider, adPresenterProvider);

    // The app-install "Lastest" holder takes the player and ad presenters only.
    this.nativeAppInstallAdLastestViewHolderInjector =
        NativeAppInstallAdLastestViewHolderMembersInjector.create(
            mvPlayerPresenterProvider, adPresenterProvider);

    // The recommend holder uses the player presenter, RemoteConfigManager and AdPresenter.
    this.nativeAppInstallAdRecommendViewHolderInjector =
        NativeAppInstallAdRecommendViewHolderMembersInjector.create(
            mvPlayerPresenterProvider, remoteConfigManagerProvider, adPresenterProvider);

    // The plain app-install holder uses the same three providers as the recommend holder.
    this.nativeAppInstallAdViewHolderInjector =
        NativeAppInstallAdViewHolderMembersInjector.create(
            mvPlayerPresenterProvider, remoteConfigManagerProvider, adPresenterProvider);

    // The messaging service takes only NotificationPresenter.
    this.myFirebaseMessagingServiceInjector =
        MyFirebaseMessagingServiceMembersInjector.create(notificationPresenterProvider);

    // The five base activity providers, plus NotificationPresenter.
    this.messagesActivityInjector =
        MessagesActivityMembersInjector.create(
            mvPlayerPresenterProvider,
            adPresenterProvider,
            remoteConfigManagerProvider,
            downloadPresenterProvider,
            userInfoPresenterProvider,
            notificationPresenterProvider);

    // DownloadPresenter is filled by PresenterMembersInjector and receives only
    // RemoteConfigManager.
    this.downloadPresenterInjector = PresenterMembersInjector.create(remoteConfigManagerProvider);

    // NotificationPresenter is given RemoteConfigManager and UserInfoPresenter through fields.
    this.notificationPresenterInjector =
        NotificationPresenterInjector.create(remoteConfigManagerProvider, userInfoPresenterProvider);

    // RateAppPresenter gets MvPlayerPresenter as a field rather than through its factory. Its
    // factory call above therefore does not depend on mvPlayerPresenterProvider.
    this.rateAppPresenterInjector =
        RateAppPresenter_MembersInjector.create(remoteConfigManagerProvider, mvPlayerPresenterProvider);
  }

  /**
   * Forwards to the injector built in initialize. The constructor always runs initialize, so the
   * injector is set by the time any inject overload can be called. Because the providers are
   * scoped, injecting the same or another target returns the same shared instances.
   */
  @Override
  public void inject(MainActivity target) {
    mainActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(MainApplication target) {
    applicationInjector.injectMembers(target);
  }

  @Override
  public void inject(MvAllWindow target) {
    mvAllWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(Mp3Player target) {
    mp3PlayerInjector.injectMembers(target);
  }

  @Override
  public void inject(MvPlaylistActivity target) {
    mvPlaylistActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(FloatingVideoWindow target) {
    floatingVideoWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchWindow target) {
    searchWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(AblumActivity target) {
    ablumActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(MenuDialog target) {
    menuDialogInjector.injectMembers(target);
  }

  @Override
  public void inject(CreateMenuDialog target) {
    createMenuDialogInjector.injectMembers(target);
  }

  @Override
  public void inject(MenuWindow target) {
    menuWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(MenuAdapter target) {
    menuAdapterInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchMvItemViewHolder target) {
    searchMvItemViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(VideoWindowHolder target) {
    videoWindowHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(FMWindow target) {
    fmWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(VideoControlView target) {
    videoControlViewInjector.injectMembers(target);
  }

  @Override
  public void inject(MvItemViewHolder target) {
    mvItemViewHolderInjector.injectMembers(target);
  }

  /**
   * Fills only the five base activity fields. It is meant for targets that have no more specific
   * overload here.
   */
  @Override
  public void inject(BaseActivity target) {
    baseActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(WelcomeActivity target) {
    welcomeActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(CustomMvListActivity target) {
    customMvListActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(FloatingService target) {
    floatingServiceInjector.injectMembers(target);
  }

  @Override
  public void inject(MvActvity target) {
    mvActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(AdContainer target) {
    adContainerInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchSongWindow target) {
    searchSongWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchVideoWindow target) {
    searchVideoWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchAlbumWindow target) {
    searchAlbumWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(EditMvListActivity target) {
    editMvListActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(BannerView target) {
    bannerViewInjector.injectMembers(target);
  }

  /**
   * Sets the MvPlayerPresenter and RemoteConfigManager fields on an AdPresenter. That can be the
   * instance that adPresenterProvider itself returns.
   */
  @Override
  public void inject(AdPresenter target) {
    adPresenterInjector.injectMembers(target);
  }

  /**
   * Fills the cross links that MvPlayerPresenter's factory does not receive: RemoteConfigManager,
   * UserInfoPresenter and DownloadPresenter.
   */
  @Override
  public void inject(MvPlayerPresenter target) {
    mvPlayerPresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(DiscoverWindow target) {
    discoverWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(PlayWindow target) {
    playWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(FloatingTabWindow target) {
    floatingTabWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(FloatingPlayListWindow target) {
    floatingPlayListWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(FloatingPlayerWindow target) {
    floatingPlayerWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(FloatingRelatedWindow target) {
    floatingRelatedWindowInjector.injectMembers(target);
  }

  @Override
  public void inject(VideoFullControlView target) {
    videoFullControlViewInjector.injectMembers(target);
  }

  @Override
  public void inject(TimeOffActivity target) {
    timeOffActivityInjector.injectMembers(target);
  }

  @Override
  public void inject(CustomTimeDialog target) {
    customTimeDialogInjector.injectMembers(target);
  }

  @Override
  public void inject(MvPlaylistCollectionViewHolder target) {
    mvPlaylistCollectionViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(MvListAdapter target) {
    mvListAdapterInjector.injectMembers(target);
  }

  @Override
  public void inject(MenuComponent target) {
    menuComponentInjector.injectMembers(target);
  }

  /**
   * Takes the discover-package adapter. The overload is chosen by the static type of the argument,
   * so the two adapters never share an injector.
   */
  @Override
  public void inject(com.lanvevan.free.view.discover.MvPlaylistAdapter target) {
    discoverMvPlaylistAdapterInjector.injectMembers(target);
  }

  @Override
  public void inject(MvPlaylistAdapter target) {
    mvPlaylistAdapterInjector.injectMembers(target);
  }

  @Override
  public void inject(NativeContentAdLastestViewHolder target) {
    nativeContentAdLastestViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(NativeContentAdViewHolder target) {
    nativeContentAdViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(NativeAppInstallAdLastestViewHolder target) {
    nativeAppInstallAdLastestViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(NativeAppInstallAdRecommendViewHolder target) {
    nativeAppInstallAdRecommendViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(NativeAppInstallAdViewHolder target) {
    nativeAppInstallAdViewHolderInjector.injectMembers(target);
  }

  @Override
  public void inject(MyFirebaseMessagingService target) {
    myFirebaseMessagingServiceInjector.injectMembers(target);
  }

  @Override
  public void inject(MessagesActivity target) {
    messagesActivityInjector.injectMembers(target);
  }

  /**
   * DownloadPresenter gets only its RemoteConfigManager field here.
   */
  @Override
  public void inject(DownloadPresenter target) {
    downloadPresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(NotificationPresenter target) {
    notificationPresenterInjector.injectMembers(target);
  }

  @Override
  public void inject(RateAppPresenter target) {
    // The last of the presenter overloads. Like the others, it only sets fields on an existing
    // instance and does not create one.
    rateAppPresenterInjector.injectMembers(target);
  }

  /**
   * Carries the three modules into the component through public fields. An instance comes only
   * from builder(), and the component copies nothing out of it after construction.
   */
  public static final class Builder {
    /**
     * Read by the Context, SharedPreferences, PreferenceStore and DBManager factories.
     */
    public AppModule appModule;

    /**
     * Read by ten factory calls: every presenter, RemoteConfigManager and ApiHolder.
     */
    public RepositoryModule repositoryModule;

    /**
     * Read by six factory calls: the OkHttp builder, cache and client, and the three Retrofit
     * providers.
     */
    public NetworkModule networkModule;

    /**
     * Private, so outside callers must go through the static builder().
     */
    private Builder() {}
  }
}
