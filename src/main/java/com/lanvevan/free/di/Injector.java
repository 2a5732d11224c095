/*
 * Declares one contract through which activities, presenters, windows, view holders, adapters,
 * dialogs, services and the player obtain their dependencies. Each overload takes an object that
 * was already created elsewhere and returns nothing, so anything an implementation supplies has to
 * be written into the passed object. The interface sets no order between calls, but an object
 * should be passed in before it reads any member that an implementation fills.
 */
package com.lanvevan.free.di;

import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.MessagesActivity;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.activity.TimeOffActivity;
import com.lanvevan.free.activity.WelcomeActivity;
import com.lanvevan.free.ad.NativeAppInstallAdLastestViewHolder;
import com.lanvevan.free.ad.NativeAppInstallAdRecommendViewHolder;
import com.lanvevan.free.ad.NativeAppInstallAdViewHolder;
import com.lanvevan.free.ad.NativeContentAdLastestViewHolder;
import com.lanvevan.free.ad.NativeContentAdViewHolder;
import com.lanvevan.free.player.Mp3Player;
import com.lanvevan.free.presenter.BannerView;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RateAppPresenter;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.service.FloatingService;
import com.lanvevan.free.service.MyFirebaseMessagingService;
import com.lanvevan.free.view.dialog.CreateMenuDialog;
import com.lanvevan.free.view.dialog.CustomTimeDialog;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.dialog.MenuAdapter;
import com.lanvevan.free.view.discover.PlayWindow;
import com.lanvevan.free.view.floating.FloatingPlayListWindow;
import com.lanvevan.free.view.floating.FloatingPlayerWindow;
import com.lanvevan.free.view.floating.FloatingRelatedWindow;
import com.lanvevan.free.view.floating.FloatingTabWindow;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.view.fm.FMWindow;
import com.lanvevan.free.view.main.AdContainer;
import com.lanvevan.free.view.main.DiscoverWindow;
import com.lanvevan.free.view.main.MvActvity;
import com.lanvevan.free.view.menu.CustomMvListActivity;
import com.lanvevan.free.view.menu.EditMvListActivity;
import com.lanvevan.free.view.menu.MenuComponent;
import com.lanvevan.free.view.menu.MenuWindow;
import com.lanvevan.free.view.mv.MvAllWindow;
import com.lanvevan.free.view.mv.MvItemViewHolder;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.mv.MvPlaylistAdapter;
import com.lanvevan.free.view.mv.MvPlaylistCollectionViewHolder;
import com.lanvevan.free.view.mv.VideoControlView;
import com.lanvevan.free.view.mv.VideoFullControlView;
import com.lanvevan.free.view.mv.VideoWindowHolder;
import com.lanvevan.free.view.search.AblumActivity;
import com.lanvevan.free.view.search.SearchAlbumWindow;
import com.lanvevan.free.view.search.SearchSongWindow;
import com.lanvevan.free.view.search.SearchVideoWindow;
import com.lanvevan.free.view.search.SearchWindow;
import com.lanvevan.free.view.search.adapter.SearchMvItemViewHolder;

/**
 * Defines an injector to provide the correct references where the dependencies are needed
 */
public interface Injector {

    /**
     * Java picks an overload by the argument's compile-time type, not its runtime class. A caller
     * holding a reference declared as a supertype therefore reaches that supertype's overload, or
     * no overload at all, rather than this one.
     */
    void inject(MvPlaylistActivity activity);

    void inject(TimeOffActivity activity);

    void inject(MessagesActivity activity);

    /**
     * Inside BaseActivity's own methods, `this` is typed as BaseActivity, so inject(this) written
     * there selects this overload even when the running object belongs to a subclass with its own
     * entry.
     */
    void inject(BaseActivity activity);

    void inject(MainActivity activity);

    void inject(SearchMvItemViewHolder view);

    void inject(NotificationPresenter presenter);

    void inject(FloatingRelatedWindow window);

    void inject(FMWindow window);

    void inject(FloatingPlayListWindow window);

    void inject(MvPlayerPresenter presenter);

    /**
     * The application instance goes through the same contract as the screen and view types rather
     * than a separate mechanism.
     */
    void inject(MainApplication application);

    void inject(WelcomeActivity activity);

    void inject(DownloadPresenter presenter);

    /**
     * Each ad view holder layout has its own overload. Adding a new holder class means adding a
     * method here and in every implementation; otherwise a call with it compiles only if some
     * supertype overload matches.
     */
    void inject(NativeContentAdViewHolder view);

    void inject(NativeAppInstallAdViewHolder view);

    void inject(NativeContentAdLastestViewHolder view);

    void inject(NativeAppInstallAdLastestViewHolder view);

    void inject(NativeAppInstallAdRecommendViewHolder view);

    /**
     * The list adapter and playlist adapter are injected directly, so an implementation can reach
     * objects that are not screens.
     */
    void inject(MvListAdapter adapter);

    void inject(MvPlaylistAdapter adapter);

    void inject(DiscoverWindow window);

    void inject(AdContainer view);

    void inject(AdPresenter presenter);

    void inject(MenuDialog dialog);

    void inject(MenuAdapter adapter);

    /**
     * The fully qualified name is needed because view.mv's MvPlaylistAdapter is already imported
     * for an overload above. This same-named class from view.discover would otherwise clash, and
     * the two remain separate overloads.
     */
    void inject(com.lanvevan.free.view.discover.MvPlaylistAdapter view);

    void inject(EditMvListActivity activity);

    void inject(MvPlaylistCollectionViewHolder view);

    void inject(MvItemViewHolder view);

    void inject(MenuWindow view);

    void inject(SearchWindow view);

    void inject(AblumActivity activity);

    void inject(SearchAlbumWindow window);

    void inject(SearchSongWindow window);

    void inject(SearchVideoWindow window);

    void inject(BannerView view);

    void inject(PlayWindow window);

    void inject(MvAllWindow window);

    void inject(VideoControlView view);

    void inject(VideoFullControlView view);

    void inject(MvActvity activity);

    void inject(CustomMvListActivity activity);

    void inject(MenuComponent component);

    /**
     * The player class receives its dependencies through the same contract as the UI classes that
     * drive it.
     */
    void inject(Mp3Player player);

    void inject(FloatingPlayerWindow window);

    /**
     * The service overloads accept objects whose instances are not built by this interface's
     * callers, so injection must happen on an instance obtained elsewhere.
     */
    void inject(FloatingService service);

    void inject(FloatingVideoWindow window);

    void inject(VideoWindowHolder holder);

    void inject(RateAppPresenter presenter);

    void inject(MyFirebaseMessagingService service);

    void inject(FloatingTabWindow window);

    void inject(CreateMenuDialog dialog);

    /**
     * The dialog overloads close the list; a new dialog type needs its own entry here as well.
     */
    void inject(CustomTimeDialog dialog);

}
