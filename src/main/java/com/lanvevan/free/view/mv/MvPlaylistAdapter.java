/*
 * Feeds a RecyclerView with playlist entries and, for two list types, ad items, all held in one
 * items list that positions, view types and binding read. addItems appends entries and then
 * inserts a big banner, native ads or a tiny banner, depending on listType and remote config. It
 * counts some insertions in adCount, so getRealItemCount can report the remaining size.
 * getItemViewType maps items to types, and onCreateViewHolder picks a layout and holder from the
 * type and listType. Holders are on the event bus only while attached, and the adapter redraws
 * after a delay when a player event arrives.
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
import com.lanvevan.free.ad.BigBannerItem;
import com.lanvevan.free.ad.HomeAdItem;
import com.lanvevan.free.ad.HomeFacebookAdViewHolder;
import com.lanvevan.free.ad.NativeAd;
import com.lanvevan.free.ad.NativeAppInstallAdLastestViewHolder;
import com.lanvevan.free.ad.NativeContentAdLastestViewHolder;
import com.lanvevan.free.ad.TinyBannerItem;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class MvPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> items;
    private Context context;
    /**
     * Empty by default, so the equals calls in onCreateViewHolder work before a type is set.
     * Callers assign it directly, before adding items.
     */
    public String listType = "";
    /**
     * Counts the big banners and native ads inserted by addItems; tiny banners are not counted.
     */
    private int adCount;
    AdPresenter adPresenter;
    RemoteConfigManager remoteConfig;
    MvPlayerPresenter playbackPresenter;

    public MvPlaylistAdapter(Context context) {
        this.context = context;
        EventBusHelper.init();
        EventBusHelper.register(this);
        items = new ArrayList<>();
        // Must be called before an observer is attached. With getItemId returning the position,
        // ids follow positions.
        setHasStableIds(true);
        ((MainApplication) (context.getApplicationContext())).appComponent.inject(this);
    }

    public final void addItems(List<MvPlaylistEntity> list) {

        // Items are appended unconditionally; ads are considered only when not ad-free and the
        // list is not empty.
        items.addAll(list);

        // An empty list or ad-free mode skips ad placement; the empty branch does nothing.
        if (items.isEmpty() || adPresenter.isAdFreeNow()) {

        } else {
            // Both indexes default to the last position and are capped at 3 and 10. With 2 items,
            // for example, both point at 1, just before the last entry.
            int bigBannerIndex = items.size() - 1;
            int tinyBannerIndex = items.size() - 1;
            if (items.size() > 3) {
                bigBannerIndex = 3;
            }
            if (items.size() > 10) {
                tinyBannerIndex = 10;
            }
            // Only search_all_playlist gets a big banner, and only if its slot does not already
            // hold one.
            if ("search_all_playlist".equals(listType)) {
                if (!(items.get(bigBannerIndex) instanceof BigBannerItem)) {
                    BigBannerItem bigBannerItem = new BigBannerItem();
                    this.adCount++;
                    items.add(bigBannerIndex, bigBannerItem);
                }
            } else if ("PLAYLIST_TYPE_MV".equals(listType)) {
                if (remoteConfig.isShowListNativeAds()) {
                    // The last item is removed before ads go in. With 10 entries, 9 remain, ads
                    // land at 3 and 8, and the list ends at 11 items with four entries between the
                    // ads.
                    items.remove(items.size() - 1);
                    for (int i = 3; i < items.size(); i = i + 5) {
                        // The ad is inserted even when null, and getItemViewType maps a null item
                        // to type 7.
                        NativeAd nativeAd = adPresenter.getNativeAd2("playlist");
                        if (!(items.get(i) instanceof NativeAd)) {
                            this.adCount++;
                            items.add(i, nativeAd);
                        }
                    }

                } else {
                    // The tiny banner appears only when more than 10 items exist, and always at
                    // index 10.
                    if (items.size() > 10) {
                        if (!(items.get(tinyBannerIndex) instanceof TinyBannerItem)) {
                            TinyBannerItem tinyBannerItem = new TinyBannerItem();
                            items.add(tinyBannerIndex, tinyBannerItem);
                        }
                    }
                }

            }
        }
    }

    public final void clearItems() {
        items.clear();
    }

    /**
     * Returns the size minus adCount; for example, 11 items with 2 native ads give 9.
     */
    public final int getRealItemCount() {
        return items.size() - adCount;
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever something is inserted before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        // A null item, as left by a null native ad, becomes type 7 and binds through the content
        // ad holder.
        if (o == null) {
            return 7;
        } else if (o instanceof HomeAdItem) {
            return 14;
        } else if (o instanceof MvPlaylistEntity) {
            return 1;
        } else if (o instanceof BigBannerItem) {
            return 16;
        } else if (o instanceof NativeAd) {
            if (((NativeAd) o).ad instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                return 6;
            } else if (((NativeAd) o).ad instanceof com.facebook.ads.NativeAd) {
                return 6;
            } else if (((NativeAd) o).ad instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                return 7;
            }
        }
        // Any other item, including a TinyBannerItem or a NativeAd of an unknown kind, falls back
        // to 16 and gets the big banner holder.
        return 16;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder2 viewHolder = null;
        // There is no default case. Every type getItemViewType returns (1, 6, 7, 14, 16) has a
        // case, and any other type leaves the holder null.
        switch (viewType) {

            case 1: {
                View view = null;
                // The item layout depends on the list the adapter is shown in
                if (listType.equals("PLAYLIST_TYPE_MV") || listType.equals("mv_hot_all")) {
                    // Full width here and in the final else. Every other list type below wraps its
                    // content.
                    view = inflater.inflate(R.layout.mv_playlist_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                } else if (listType.equals("mv_hot")) {
                    view = inflater.inflate(R.layout.mv_hot_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                } else if (listType.equals("singer") || listType.equals("singer_all")) {
                    view = inflater.inflate(R.layout.mv_singer_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                } else if (listType.equals("DISCOVERWINDOW_SINGER_ALL")) {
                    view = inflater.inflate(R.layout.discover_singer_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                } else if (listType.equals("mv_all") || listType.equals("search_all_playlist")) {
                    view = inflater.inflate(R.layout.mv_playlist_all_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                } else if (listType.equals("collection_list")) {
                    view = inflater.inflate(R.layout.window_meanu_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    // collection_list uses its own holder and breaks out early, skipping the
                    // MvPlaylistViewHolder below.
                    viewHolder = new MvPlaylistCollectionViewHolder(view, listType);
                    break;
                } else {
                    view = inflater.inflate(R.layout.mv_playlist_item, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                }
                viewHolder = new MvPlaylistViewHolder(view, listType);
                break;
            }
            case 16: {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_big_banner_search, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                // Also serves tiny banners and unknown items, since getItemViewType maps them to
                // this type.
                viewHolder = new BigBannerHolder(view, "searchmvlist");
                break;
            }
            case 14: {
                View view = inflater.inflate(R.layout.item_home_ad, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                viewHolder = new HomeFacebookAdViewHolder(view);
                break;
            }
            case 6: {
                // Native ad views here wrap their content instead of filling the width.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_play_list_ad_install, null);
                view.setLayoutParams(lp);
                viewHolder = new NativeAppInstallAdLastestViewHolder(view, listType);
                break;
            }
            case 7: {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_playlist_ad_content, null);
                view.setLayoutParams(lp);
                viewHolder = new NativeContentAdLastestViewHolder(view, listType);
                break;
            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2) holder).bind(items.get(position));
    }

    /**
     * Holders are on the bus only while attached, so off-screen holders get no events. Each
     * register is paired with the unregister below.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        EventBusHelper.init();
        EventBusHelper.register(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        EventBusHelper.init();
        EventBusHelper.unregister(viewHolder);
    }

	@com.squareup.otto.Subscribe
    public void onRefreshDelayed(PlayerPlayingEvent event) {
            // Unlike MvListAdapter, this redraw runs whatever the remote config says. The delay is
            // 100 ms while playing and 2000 ms otherwise, on the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, playbackPresenter.isPlayerActive() || playbackPresenter.isYoutubePlaying ? 100 : 2000);
    }

}
