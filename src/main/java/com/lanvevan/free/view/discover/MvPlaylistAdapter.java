/*
 * RecyclerView adapter for a list of music videos mixed with native ads. appendData adds videos to
 * both mvEntities and the displayed items list; when type is "RECOMMEND" or "LATEST" it also
 * inserts or swaps in an ad. getItemViewType maps each item to a view-type number from the item's
 * class and type, and onCreateViewHolder turns that number into a layout and holder. The
 * constructor takes the ad presenter, remote config and player presenter from the application
 * component and registers the adapter on the event bus, so player events trigger a delayed full
 * refresh.
 */
package com.lanvevan.free.view.discover;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.ad.NativeAd;
import com.lanvevan.free.ad.NativeAppInstallAdLastestViewHolder;
import com.lanvevan.free.ad.NativeAppInstallAdRecommendViewHolder;
import com.lanvevan.free.ad.NativeContentAdLastestViewHolder;
import com.lanvevan.free.ad.NativeContentAdViewHolder;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.BaseViewHolder2;
import com.lanvevan.free.view.search.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class MvPlaylistAdapter extends RecyclerView.Adapter {

    /**
     * Handed to each video holder as the receiver of its item clicks. It must be set before video
     * rows are created.
     */
    public SearchAdapter searchAdapter;

    AdPresenter adPresenter;

    RemoteConfigManager adConfig;

    // 区分来源
    public String type = "";

    MvPlayerPresenter mvPlayer;

    public List<MVEntity> mvEntities;

    /**
     * The rows actually shown: the videos plus ads or a null slot. Once an ad is inserted,
     * positions here no longer match positions in mvEntities.
     */
    private List<Object> items;

    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object data = items.get(position);
        BaseViewHolder2 holder2 = (BaseViewHolder2) viewHolder;
        // The raw item, which may be a video, an ad or null, is passed to the holder's bind.
        holder2.bind(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // These numbers must match getItemViewType. 1 and 2 are video rows with the plain and
        // recommend layouts, 10 and 11 recommend-style ads, and 12 and 13 latest-style ads.
        switch (viewType) {
            case 1:
                // Inflating with a null parent drops the layout params of the XML root. The other
                // cases therefore set RecyclerView.LayoutParams explicitly, while this case leaves
                // them to the RecyclerView.
                itemView = inflater.inflate(R.layout.discover_play_item, null);
                holder = new DiscoverPlayViewHolder(itemView, searchAdapter);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.discover_recommend_item, null);
                // WRAP_CONTENT for width and height, the same as the ad rows below.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new DiscoverPlayViewHolder(itemView, searchAdapter);
                break;
            case 10:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_ad_app_install, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NativeAppInstallAdRecommendViewHolder(itemView, type);
                break;
            case 11:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_ad_content, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NativeContentAdViewHolder(itemView, type);
                break;
            case 12:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_ad_install, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NativeAppInstallAdLastestViewHolder(itemView, type);
                break;
            case 13:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_ad_content, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NativeContentAdLastestViewHolder(itemView, type);
                break;
            default:
                throw new IllegalArgumentException("invalid viewType:" + viewType);
        }
        return holder;
    }


    /**
     * adPresenter, adConfig and mvPlayer are set only by the inject call at the end. The cast
     * requires the application context to be a MainApplication.
     */
    public MvPlaylistAdapter(Context context) {
        this.mvEntities = new ArrayList<>();
        this.items = new ArrayList<>();

        EventBusHelper.register(this);

        this.context = context;
        setHasStableIds(true);
        ((MainApplication) context.getApplicationContext())
                .appComponent.inject(this);
    }

    /**
     * Neither this method nor clearData notifies the RecyclerView; the caller has to do that.
     */
    public final void appendData(List<MVEntity> data) {
        mvEntities.addAll(data);
        items.addAll(data);

        // For RECOMMEND, each call inserts one ad at index 1 when main native ads are on and
        // isAdFreeNow is false. A null ad, or an empty list, is skipped.
        if("RECOMMEND".equals(type)) {
            if(adConfig.isShowMainNativeAds() && !adPresenter.isAdFreeNow() && !items.isEmpty()){
                NativeAd nativeAd2 = adPresenter.getNativeAd2("main");
                if(nativeAd2 != null){
                    // Index 1 is right after the first row. On a second call the new ad lands in
                    // front of the earlier one, giving v0, ad2, ad1, v1, and so on.
                    items.add(1, nativeAd2);
                }
            }
        } else if("LATEST".equals(type)){
            // For LATEST, the list shows one video fewer than mvEntities holds. The slot is filled
            // even when the ad is null; an empty list has no slot.
            if(adConfig.isShowMainNativeAds() && !adPresenter.isAdFreeNow() && !items.isEmpty()){
                // 用广告替换最后一项
                NativeAd nativeAd2 = adPresenter.getNativeAd2("main");
                // Example: appending 20 videos to an empty list leaves 19 videos and then the ad,
                // or null, at index 19. A second batch of 20 gives 19 videos, ad, 19 videos, ad.
                items.remove(items.size() - 1);
                items.add(nativeAd2);
            }
        }
    }

    public final void clearData() {
        items.clear();
        mvEntities.clear();
    }

    /**
     * Ids are positions, so inserting an ad at index 1 shifts the id of every later row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        Object data = items.get(position);
        // A null item is the empty ad slot that the LATEST branch of appendData can add. It gets
        // 12, the latest-style app-install ad row.
        if(data == null){
            viewType = 12;
        } else if (data instanceof MVEntity) {
            if ("RECOMMEND".equals(type)) {
                viewType = 2;
            } else {
                viewType = 1;
            }
        } else {
            // Ads are sorted by the wrapped ad object. AdMob app-install and Facebook ads give 10
            // or 12, content ads give 11 or 13. Any other ad, or a type other than RECOMMEND or
            // LATEST, falls through to the throw.
            if (data instanceof NativeAd) {
                if (((NativeAd) data).ad instanceof com.google.android.gms.ads.formats.NativeAppInstallAd
                        || ((NativeAd) data).ad instanceof com.facebook.ads.NativeAd) {
                    if ("RECOMMEND".equals(type)) {
                        return 10;
                    }
                    if ("LATEST".equals(type)) {
                        return 12;
                    }
                } else if (((NativeAd) data).ad instanceof NativeContentAd) {
                    if ("RECOMMEND".equals(type)) {
                        return 11;
                    }
                    if ("LATEST".equals(type)) {
                        return 13;
                    }
                }
            }
            throw new IllegalArgumentException("invalid data:" + data + " from:" + type);
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Subscribe
    public void onAdLoadedEvent(PlayerPlayingEvent event) {
        // Nothing happens when main native ads are turned off.
        if (adConfig.isShowMainNativeAds()) {
            // A new Handler binds to the Looper of the thread delivering the event, so the refresh
            // runs on that thread.
            Handler handler = new Handler();
            int delay;
            // The full redraw comes after 100 ms while the player is active or YouTube is playing,
            // and after 2000 ms otherwise.
            if (mvPlayer.isPlayerActive() || mvPlayer.isYoutubePlaying) {
                delay = 100;
            } else {
                delay = 2000;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    notifyDataSetChanged();
                }
            }, delay);
        }
    }
}
