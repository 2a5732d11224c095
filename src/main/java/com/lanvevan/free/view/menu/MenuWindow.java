/*
 * A panel view that lists fm and mv playlists, the play history row, collected MVs and a
 * downloaded row, plus up to three ad banners. The first init() call binds views, injects
 * dependencies, tidies and seeds history menus in the database, builds the adapters and registers
 * on the event bus; every later call only refreshes the downloaded row's visibility. Each bus
 * handler returns early until initialized is true, then rereads one section from dbManager or a
 * presenter. Taps on list rows and on the history, collection and downloaded rows open
 * CustomMvListActivity with a Menu and a source tag.
 */
package com.lanvevan.free.view.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.CountEvent;
import com.lanvevan.free.event.DismissEvent;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.PlayPauseEvent;
import com.lanvevan.free.event.SettingsChangedEvent;
import com.lanvevan.free.event.ToggleEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.BannerView;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AppConstants;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.view.dialog.CreateMenuDialog;
import com.lanvevan.free.view.dialog.MenuAdapter;
import com.lanvevan.free.view.mv.MvPlaylistAdapter;

import java.util.List;

public class MenuWindow extends LinearLayout {
    private static final String TAG = MenuWindow.class.getSimpleName();

    @BindView(R.id.recyclerFM)
    RecyclerView recyclerFM;
    @BindView(R.id.recycler)
    RecyclerView recyclerMv;
    @BindView(R.id.music_item_avatar)
    ImageView musicItemAvatar;
    @BindView(R.id.album_shade)
    ImageView albumShade;
    @BindView(R.id.music_item_title)
    TextView musicItemTitle;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.history_item)
    RelativeLayout history_item;
    @BindView(R.id.collect_avatar)
    ImageView collectAvatar;
    @BindView(R.id.collect_count)
    TextView collectCount;
    @BindView(R.id.downloaded_count)
    TextView downloaded_count;
    @BindView(R.id.collect_item)
    RelativeLayout collectItem;
    @BindView(R.id.downloaded_item)
    RelativeLayout downloadedItem;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.collection_recycler)
    RecyclerView collectionRecycler;
    @BindView(R.id.create_play_list)
    TextView create_play_list;
    @BindView(R.id.banner_view)
    BannerView banner_view;
    @BindView(R.id.banner_view1)
    BannerView banner_view1;
    @BindView(R.id.banner_view2)
    BannerView banner_view2;
    /**
     * Database access; like the three presenters and preferences below, it is first read in init()
     * right after the inject call.
     */
    DBManager dbManager;
    private List<Menu> fmMenus;
    private MenuAdapter fmAdapter;
    private List<Menu> mvMenus;
    private MenuAdapter mvAdapter;
    /**
     * Set by the first init(); until then every bus handler ignores its event.
     */
    private boolean initialized = false;
    private MvPlaylistAdapter collectionAdapter;
    MvPlayerPresenter playerPresenter;
    PreferenceStore preferences;
    DownloadPresenter downloadPresenter;
    AdPresenter adPresenter;
    /**
     * Latest history menu from updateHistoryItem, read by the history row's click listener at tap
     * time.
     */
    private Menu historyMenu;

    public MenuWindow(Context context) {
        super(context);
    }

    public MenuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Can be called more than once: the block runs only on the first call, and the flag is set
     * before the work so that a call made during setup does not repeat it.
     */
    public void init() {
        if (!initialized) {
            initialized = true;
            // Views must be bound before anything below touches them, and the inject call must
            // come before the first dbManager read.
            ButterKnife.bind(this);
            ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);
            // Scans history menus: one whose id is Long.MAX_VALUE - 1 is deleted and sets
            // OUTOFRANGE, while one with id Long.MAX_VALUE only sets the flag; the flag is not
            // cleared here.
            List<Menu> totalHistoryList = dbManager.getMenuByType("HISTROY");
            if (totalHistoryList != null && totalHistoryList.size() > 0) {
                for (Menu menu : totalHistoryList) {
                    if (menu.getMenuId() == Long.MAX_VALUE - 1) {
                        preferences.putBoolean("OUTOFRANGE", true);
                        dbManager.deleteMenu(menu);
                    }
                    if (menu.getMenuId() == Long.MAX_VALUE) {
                        preferences.putBoolean("OUTOFRANGE", true);
                    }
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            //插入默认历史歌单
            Menu defaultHistory = new Menu();
            defaultHistory.setName(playerPresenter.appContext.getString(R.string.history_play_list));
            defaultHistory.setType("HISTROY");
            defaultHistory.setCount(0);
            defaultHistory.setIcon("");
            defaultHistory.setMenuId(AppConstants.HISTORY_MENU_ID);
            // Seeds the default history menu only when no menu with HISTORY_MENU_ID exists, so an
            // existing one and its count are left untouched.
            if (playerPresenter.database.getMenuById(defaultHistory.getMenuId()) == null) {
                playerPresenter.database.getMenuDao().insertOrReplace(defaultHistory);
            }

            recyclerFM.setLayoutManager(layoutManager);
            // fmMenus is handed to the adapter; onMenuRefreshEvent later swaps both the field and
            // the adapter's items.
            fmMenus = dbManager.getMenuByType("fm");
            fmAdapter = new MenuAdapter(getContext(), fmMenus, R.layout.window_meanu_item, "MENUWINDOW");
            recyclerFM.setHasFixedSize(true);
            recyclerFM.setAdapter(fmAdapter);

            //增加悬挂headerView并设置监听事件
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.meanu_head, recyclerFM, false);
            //没有添加歌单项
            headerView.findViewById(R.id.add_to_menu).setVisibility(GONE);
            // The header has its add item hidden, and a tap anywhere on it opens the create dialog
            // for an fm playlist.
            fmAdapter.addHeader(headerView);
            headerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateMenuDialog createMenuDialog = new CreateMenuDialog(getContext(), "fm", null, null, "MENUWINDOW");
                    createMenuDialog.show();
                }
            });

            LinearLayoutManager mvLayoutManager = new LinearLayoutManager(getContext());
            recyclerMv.setLayoutManager(mvLayoutManager);
            mvMenus = dbManager.getMenuByType("mv");
            // The history row is filled before the mv adapter exists, since it reads the database
            // directly rather than the adapter.
            updateHistoryItem();
            mvAdapter = new MenuAdapter(getContext(), mvMenus, R.layout.window_meanu_item, "MENUWINDOW");
            recyclerFM.setHasFixedSize(true);
            recyclerMv.setAdapter(mvAdapter);
            create_play_list.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreateMenuDialog createMenuDialog = new CreateMenuDialog(getContext(), "mv", null, null, "MENUWINDOW");
                    createMenuDialog.show();
                }
            });
            mvAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Negative positions are skipped; a valid tap opens that menu's list with
                    // source "custom".
                    if (position >= 0) {
                        Menu menu = (Menu) mvAdapter.getItem(position);
                        CustomMvListActivity.start(getContext(), menu, "custom");
                    }
                }
            });
            // banner_view and banner_view1 both load ads on the first init; the third banner is
            // used only on wide screens.
            banner_view.initAds("main");
            banner_view1.initAds("custommvlist");
            int bannerWidth = (int) banner_view1.getResources().getDimension(R.dimen.fluct_banner_menu_width);
            // With a banner width of 320 px and a 720 px screen, 720 > 640, so banner_view1 moves
            // to the start edge with a 32 px left margin and banner_view2 is loaded and shown
            // beside it; on a 600 px screen banner_view2 keeps its layout visibility. The cast
            // requires banner_view1's parent to be a FrameLayout.
            if ((DisplayUtils.getScreenWidth() > bannerWidth * 2)) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner_view1.getLayoutParams();
                layoutParams.gravity = Gravity.START;
                layoutParams.leftMargin = bannerWidth / 10;
                banner_view1.setLayoutParams(layoutParams);
                banner_view2.initAds("custommvlist");
                banner_view2.setVisibility(VISIBLE);
            }
            //添加收藏的mv
            LinearLayoutManager collectLayoutManager = new LinearLayoutManager(getContext());
            collectionRecycler.setLayoutManager(collectLayoutManager);
            // The collection list uses the MV playlist adapter in "collection_list" mode and is
            // filled by loadCollectionList.
            collectionAdapter = new MvPlaylistAdapter(getContext());
            collectionAdapter.listType = "collection_list";
            collectionRecycler.setHasFixedSize(true);
            collectionRecycler.setAdapter(collectionAdapter);
            // Nested scrolling is off for all three lists, so they do not take part in nested
            // scroll dispatch with a scrolling parent.
            recyclerMv.setNestedScrollingEnabled(false);
            recyclerFM.setNestedScrollingEnabled(false);
            collectionRecycler.setNestedScrollingEnabled(false);
            // The two counters and the collection list are filled once here; after that, only bus
            // events refresh them.
            updateCollectionCount();
            loadCollectionList();
            updateDownloadedCount();

            //事件监听
            EventBusHelper.init();
            // Registering here covers an init() that runs while the view is already attached.
            EventBusHelper.register(MenuWindow.this);
        }
        // Runs on every call, so each reopening picks up a changed download setting.
        updateDownloadedVisibility();
    }

    private void updateDownloadedVisibility() {
        // The downloaded row is hidden while the presenter disallows downloading.
        boolean allowed = playerPresenter.isDownloadingAllowed();
        if (allowed) {
            downloadedItem.setVisibility(VISIBLE);
        } else {
            downloadedItem.setVisibility(GONE);
        }
    }

    private void loadCollectionList() {
        List<MvPlaylistEntity> mvPlaylists = playerPresenter.getMvPlaylists();
        // Clears before adding so a reload replaces rather than appends; notifyDataSetChanged then
        // redraws the whole list.
        collectionAdapter.clearItems();
        collectionAdapter.addItems(mvPlaylists);
        collectionAdapter.notifyDataSetChanged();
    }

    private void updateCollectionCount() {
        // The label is the count followed by the song string, e.g. 5 followed by song.
        collectCount.setText(playerPresenter.getCollectionCount() + getContext().getResources().getString(R.string.song));
    }

    private void updateHistoryItem() {
        // Only the first history menu is shown; when there is none, only the shade hides, while
        // the title, the count and any earlier click listener stay as they were.
        List<Menu> historyList = dbManager.getMenuByType("HISTROY");
        if (historyList != null && historyList.size() > 0) {
            historyMenu = historyList.get(0);
            count.setText(historyMenu.getCount() + getContext().getResources().getString(R.string.song));
            musicItemTitle.setText(historyMenu.getName());
            history_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at tap time, so the menu opened is the one from the latest
                    // refresh.
                    CustomMvListActivity.start(getContext(), historyMenu, "HISTROY");
                }
            });
            albumShade.setVisibility(VISIBLE);
        } else {
            albumShade.setVisibility(GONE);
        }
    }

    private void updateDownloadedCount() {
        // Counts the entries in the presenter's downloads collection at call time.
        int count = downloadPresenter.downloads.size();
        downloaded_count.setText(count + getContext().getResources().getString(R.string.song));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //事件监听
        EventBusHelper.init();
        // Each attach registers for bus events, paired with the unregister on detach.
        EventBusHelper.register(MenuWindow.this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Registration in onAttachedToWindow does not wait for init(), so events can arrive before
        // the views are bound. The handlers below return early in that case.
        super.onDetachedFromWindow();
        //取消事件监听
        EventBusHelper.init();
        // Unregistering on detach stops a removed panel from receiving events until it is attached
        // again.
        EventBusHelper.unregister(MenuWindow.this);
    }

    @com.squareup.otto.Subscribe
    public void onDownloadStateEvent(SettingsChangedEvent event) {
        // A SettingsChangedEvent only updates the downloaded row's visibility.
        if (!initialized) {
            return;
        }
        updateDownloadedVisibility();
    }

    @com.squareup.otto.Subscribe
    public void onMenuRefreshEvent(PlayPauseEvent event) {
        // The fm and mv lists are replaced by what the query returns, so an empty result clears them.
        if (!initialized) {
            return;
        }
        new StringBuilder("RefreshEvent event:").append(event);
        // A null query result leaves that list as it was.
        List<Menu> menuByType = dbManager.getMenuByType("fm");
        if (menuByType != null) {
            fmAdapter.clearItems();
            fmMenus = menuByType;
            fmAdapter.addItems(fmMenus);
        }
        List<Menu> menuByTypeMv = dbManager.getMenuByType("mv");
        if (menuByTypeMv != null) {
            mvAdapter.clearItems();
            mvMenus = menuByTypeMv;
            mvAdapter.addItems(mvMenus);
        }
        updateHistoryItem();
        EventBusHelper.init();
        // Posting -1 asks subscribers to redraw all rows; this class's own ItemSelectEvent handler
        // responds by recounting the collection.
        EventBusHelper.post(new ItemSelectEvent(-1));
    }

    @com.squareup.otto.Subscribe
    public void onBannerStateEvent(CountEvent event) {
        if (!initialized || event == null) {
            return;
        }
        // Only a count of exactly 2 turns auto-loading on for all three banners; any other value,
        // such as 1 or 3, turns it off.
        if (event.count == 2) {
            banner_view.setAutoLoad(true);
            banner_view1.setAutoLoad(true);
            banner_view2.setAutoLoad(true);
        } else {
            banner_view.setAutoLoad(false);
            banner_view1.setAutoLoad(false);
            banner_view2.setAutoLoad(false);
        }
    }

    @OnClick
    public void onCollectionClicked() {
        // Wired by the binding class to collect_item; the Menu carries only a name and is opened
        // with source "collection".
        Menu menu = new Menu();
        menu.setName(getResources().getString(R.string.my_collection_mv));
        CustomMvListActivity.start(getContext(), menu, "collection");
    }

    @OnClick
    public void onDownloadedClicked() {
        // Works like the collection row, with the downloaded name and source "downloaded".
        Menu menu = new Menu();
        menu.setName(getResources().getString(R.string.downloaded));
        CustomMvListActivity.start(getContext(), menu, "downloaded");

    }


    @com.squareup.otto.Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        if (!initialized) {
            return;
        }
        // Any ItemSelectEvent, whatever its position, recounts collected MVs.
        updateCollectionCount();
    }

    @com.squareup.otto.Subscribe
    public void onCollectionListEvent(ToggleEvent event) {
        if (!initialized) {
            return;
        }
        // A ToggleEvent reloads the whole collection list.
        loadCollectionList();
    }

    @com.squareup.otto.Subscribe
    public void onDownloadCountEvent(DismissEvent event) {
        if (!initialized) {
            return;
        }
        // A DismissEvent recounts the downloaded items.
        updateDownloadedCount();
    }
}
