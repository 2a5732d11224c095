/*
 * Feeds a RecyclerView with MV entries mixed with ad items and keeps two lists in step. mvList
 * holds only the entries, and items holds entries plus inserted ads and is what positions, view
 * types and binding read. addItems appends to both and places ads by listType. getItemViewType
 * maps each item to an int type, onCreateViewHolder turns that type into a holder, and
 * onBindViewHolder hands it the raw item. The adapter registers itself on the event bus, so player
 * and keyword events can trigger a delayed redraw or a full rebuild. setListType should run before
 * items are added or bound.
 */
package com.lanvevan.free.view.mv;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.ad.AdLoadTask;
import com.lanvevan.free.ad.BigBannerItem;
import com.lanvevan.free.ad.ExpressAdItem;
import com.lanvevan.free.ad.HomeAdItem;
import com.lanvevan.free.ad.HomeFacebookAdViewHolder;
import com.lanvevan.free.ad.NativeAd;
import com.lanvevan.free.ad.NativeAppInstallAdViewHolder;
import com.lanvevan.free.ad.NativeContentAdViewHolder;
import com.lanvevan.free.ad.NativeExpressAdViewHolder;
import com.lanvevan.free.ad.TinyBannerItem;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.event.SearchKeywordEvent;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.BaseViewHolder2;
import com.lanvevan.free.view.search.adapter.SearchAdapter;
import com.lanvevan.free.view.search.adapter.SearchMvItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


//<editor-fold desc="AdInject">
    AdPresenter adPresenter;
    /**
     * Read by addItems and onRefreshDelayed to choose between list native ads and banners. It
     * stays null until injection in the constructor.
     */
    RemoteConfigManager remoteConfig;
    public AdLoadTask adManager;
    //</editor-fold>


    //<editor-fold desc="Rarely Used">
    private static final String TAG = MvListAdapter.class.getSimpleName();

    /**
     * Read only in onRefreshDelayed, to pick the refresh delay.
     */
    MvPlayerPresenter playbackPresenter;
    /**
     * Null until setListType runs. addItems, getItemViewType and onCreateViewHolder all branch on
     * it, and for entries a null value gives the plain type 1.
     */
    private String listType;
    /**
     * Holds only the MV entries, in the order added and without ads. It is passed to every
     * MvItemViewHolder, so an index into it can differ from the adapter position once ads are
     * inserted.
     */
    public List<MVEntity> mvList;
    /**
     * Null unless set from outside. It is handed to the holders of types 4, 5 and 0.
     */
    public SearchAdapter searchAdapter;
    //</editor-fold>

    private List<Object> items;

    Context context;

    //<editor-fold desc="public method">
    public MvListAdapter(Context context) {
        // Registration is what lets the two @Subscribe methods below receive bus events.
        EventBusHelper.init();
        EventBusHelper.register(this);
        this.mvList = new ArrayList<>();
        this.items = new ArrayList<>();
        this.context = context;
        // Must be called before any observer is attached, because RecyclerView rejects the change
        // after that.
        setHasStableIds(true);
        ((MainApplication) context.getApplicationContext()).appComponent.inject(this);

    }

    /**
     * Stores the list type and logs one analytics event for each of the four named types; any
     * other value logs nothing. A null argument throws NullPointerException, as a switch on a
     * String does.
     */
    public final void setListType(String listType) {
        this.listType = listType;
        switch (listType) {
            case "search":
                Analytics.logEvent("search_list_button");
                break;
            case "Japan":
                Analytics.logEvent("latest_japan_list");
                break;
            case "Europe":
                Analytics.logEvent("latest_europe_list");
                break;
            case "Korea":
                Analytics.logEvent("latest_korea_list");
                break;
            default:
                break;
        }
    }
//</editor-fold>

    public final void addItems(List<MVEntity> mvList) {

        // Both lists get the new entries first, so the ad indexes below are computed on the
        // combined size.
        this.mvList.addAll(mvList);
        items.addAll(mvList);

        // Ads are inserted into the list unless it is shown in a floating window or ads are off
        if (!"floating".equals(listType) && !"floating_related".equals(listType)) {
            // Ad-free mode stops only new insertions; ads already in items stay. An empty list has
            // no slot to fill.
            if (!items.isEmpty() && !adPresenter.isAdFreeNow()) {
                // Both indexes default to the last position and are capped at 3 and 10. With 5
                // items the big banner goes to 3 and the tiny banner to 4. With 2 items both go to
                // 1, just before the last entry.
                int bigBannerIndex = items.size() - 1;
                int tinyBannerIndex = items.size() - 1;
                if (items.size() > 3) {
                    bigBannerIndex = 3;
                }
                if (items.size() > 10) {
                    tinyBannerIndex = 10;
                }
                // Search lists get one big banner. If a banner already sits at the target index,
                // no second one is added there.
                if ("search".equals(listType) || "search_song".equals(listType)) {
                    if (!(items.get(bigBannerIndex) instanceof BigBannerItem)) {
                        BigBannerItem bigBannerItem = new BigBannerItem();
                        items.add(bigBannerIndex, bigBannerItem);
                    }
                } else {
                    if (items.size() > 3) {
                        if (remoteConfig.isShowListNativeAds()) {
                            // The bound is re-read on each pass, so inserted ads extend the loop.
                            // With 20 entries, ads land at 3, 10 and 17, six entries apart. A null
                            // ad leaves that slot empty. Slots that already hold an ad from an
                            // earlier call are left alone, so appending a further page does not
                            // double them.
                            for (int i = 3; i < items.size(); i = i + 7) {
                                NativeAd nativeAd = adPresenter.getNativeAd2("playlist");
                                if (nativeAd != null) {
                                    if (!(items.get(i) instanceof NativeAd)) {
                                        items.add(i, nativeAd);
                                    }
                                }
                            }
                        } else {
                            // Without native ads, a single tiny banner goes to index 10. When
                            // there are 4 to 10 items, it goes just before the last entry instead.
                            if (!(items.get(tinyBannerIndex) instanceof TinyBannerItem)) {
                                TinyBannerItem tinyBannerItem = new TinyBannerItem();
                                items.add(tinyBannerIndex, tinyBannerItem);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Nothing is notified here. The caller must call notifyDataSetChanged, as onNativeRefresh
     * does.
     */
    public final void clearItems() {
        mvList.clear();
        items.clear();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever something is inserted before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each returned type must have a case in onCreateViewHolder. Entries are typed by
        // listType, and ads by their class.
        Object o = items.get(position);
        if (o instanceof MvPlaylistEntity) {
            return 3;
        }

        if (o instanceof MVEntity) {
            // Floating lists use type 4, search uses 5, search_song uses 0, and every other list,
            // including a null type, uses 1.
            if ("floating".equals(listType) || "floating_related".equals(listType)) {
                return 4;
            } else if ("search".equals(listType)) {
                return 5;
            } else if ("search_song".equals(listType)) {
                return 0;
            }
            return 1;
        }
        else if (o instanceof HomeAdItem) {
            return 14;
        } else if (o instanceof ExpressAdItem) {
            return 15;
        } else if (o instanceof BigBannerItem) {
            return 16;
        } else if (o instanceof TinyBannerItem) {
            return 17;
        } else if (o instanceof NativeAd) {
            // Google app-install ads and Facebook native ads share type 6, and Google content ads
            // use 7. A NativeAd wrapping anything else falls through to the exception.
            if (((NativeAd) o).ad instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                return 6;
            } else if (((NativeAd) o).ad instanceof com.facebook.ads.NativeAd) {
                return 6;
            } else if (((NativeAd) o).ad instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                return 7;
            }
        }
        throw new IllegalArgumentException("invalid data:" + o + " from:" + listType);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case must match a type from getItemViewType; an unknown type throws at the default.
        switch (viewType) {
            case 1: {
                // Inflating with a null parent drops the root's layout_ attributes. The params are
                // therefore set by hand to full width and content height.
                View view = inflater.inflate(R.layout.mv_item, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new MvItemViewHolder(view, mvList, listType);
                break;
            }
            case 3: {
                View view = inflater.inflate(R.layout.mv_playlist_header, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new MvPlaylistHeaderViewHolder(view);
                break;
            }
            case 4: {
                // Inflated against the parent without attaching, so the layout's own params are
                // kept and none are set here.
                View view = inflater.inflate(R.layout.mv_item, parent, false);
                viewHolder = new VideoWindowHolder(view, searchAdapter, listType);
                break;
            }
            case 5:
            // Search and search_song entries share one holder, which also receives this adapter.
            case 0: {
                View view = inflater.inflate(R.layout.mv_item, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new SearchMvItemViewHolder(view, searchAdapter, listType, this);
                break;
            }

            case 16: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_big_banner_search, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new BigBannerHolder(view, "search");
                break;
            }
            case 17: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tiny_banner_item, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new TinyBannerHolder(view, "playlist");
                break;
            }
            case 14: {
                View view = inflater.inflate(R.layout.item_home_ad, parent, false);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new HomeFacebookAdViewHolder(view);
                break;
            }
            case 6: {
                // No layout params are set for the native ad views, so RecyclerView fills in its
                // layout manager's defaults.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, null);
                viewHolder = new NativeAppInstallAdViewHolder(view, listType);
                break;
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_content, null);
                viewHolder = new NativeContentAdViewHolder(view, listType);
                break;
            }
            case 15: {
                // The express ad view is built in code, with full width and a fixed height taken
                // from the admob_item_height dimension.
                com.google.android.gms.ads.NativeExpressAdView adView = new com.google.android.gms.ads.NativeExpressAdView(
                        parent.getContext());
                final int adHeight = parent.getResources().getDimensionPixelSize(R.dimen.admob_item_height);
                RecyclerView.LayoutParams lp=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,adHeight);
                adView.setLayoutParams(lp);
                viewHolder = new NativeExpressAdViewHolder(adView);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid viewType:" + viewType);
        }
        return viewHolder;
    }

    /**
     * Every holder created above extends BaseViewHolder2 and receives the raw item, entry or ad
     * alike, so no per-type work happens here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2) holder).bind(items.get(position));
    }



    //<editor-fold desc="onEventMainThread">
    @com.squareup.otto.Subscribe
    public void onRefreshDelayed(PlayerPlayingEvent event) {
        // Redraws only when list native ads are on. The delay is 100 ms while the player or
        // YouTube is playing, and 2000 ms otherwise.
        if(remoteConfig.isShowListNativeAds()) {
            // new Handler() binds to the calling thread's Looper, so the event must be posted on a
            // thread that has one, normally the main thread where notifyDataSetChanged belongs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, playbackPresenter.isPlayerActive() || playbackPresenter.isYoutubePlaying ? 100 : 2000);
        }
    }

    @com.squareup.otto.Subscribe
    public void onNativeRefresh(SearchKeywordEvent event) {
        new StringBuilder("onRefreshNativeEvent: ").append(event.keyword);
        // A playlist keyword rebuilds items from scratch, so the ads are placed again under the
        // current settings.
        if ("playlist".equals(event.keyword)) {
            if (mvList != null && !mvList.isEmpty()) {
                // The copy is needed because clearItems empties mvList. Passing mvList itself
                // would then re-add nothing.
                List<MVEntity> temp = new ArrayList<>();
                temp.addAll(mvList);
                clearItems();
                addItems(temp);
                notifyDataSetChanged();
            }
        }
    }
    //</editor-fold>
}
