/*
 * Shows the player presenter's current playlist in a vertical RecyclerView and keeps it in step
 * with playback through bus events. setup() must run after the child views exist: it binds the
 * recycler, injects remoteConfig and playerPresenter, builds the adapter and seeds it from
 * playerPresenter.playlist. A row click hands the adapter's whole list and the clicked position to
 * the presenter as a "floating" playlist. The bus handlers redraw rows, replace the list or scroll
 * the playing item into view. Replacing and scrolling are skipped while the presenter's playlist
 * type is "floating_related", the type the related window sets.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ClearCacheEvent;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MvListPositionEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.search.adapter.SearchAdapter;

import java.util.List;

public class FloatingPlayListWindow extends LinearLayout {


    private static final String TAG = FloatingPlayListWindow.class.getSimpleName();

    @BindView(R.id.floating_recycler)
    RecyclerView recyclerMV;
    /**
     * Both are set by the inject call in setup(). The handlers and the click listener read them
     * without null checks.
     */
    RemoteConfigManager remoteConfig;
    MvPlayerPresenter playerPresenter;
    private MvListAdapter mvAdapter;
    private LinearLayoutManager layoutManager;

    public FloatingPlayListWindow(Context context) {
        super(context);
    }

    public FloatingPlayListWindow(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FloatingPlayListWindow(Context context, AttributeSet attr, int defaultStyleAttr) {
        super(context, attr, defaultStyleAttr);
    }


    /**
     * Order matters here. Binding fills recyclerMV and injection fills playerPresenter before
     * either is used below, and the adapter is attached before it is seeded so its notify call
     * reaches the recycler.
     */
    public final void setup() {
        ButterKnife.bind(this);
        ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);
        EventBusHelper.getInstance().register(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerMV.setLayoutManager(layoutManager);
        mvAdapter = new MvListAdapter(getContext());
        mvAdapter.setListType("floating");
        mvAdapter.searchAdapter = new SearchAdapter() {
            @Override
            public final void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                // Only a non-null MVEntity clicked in a non-empty list reaches the presenter.
                if (data == null) {
                    return;
                }
                if (mvAdapter.mvList == null || mvAdapter.mvList.size() <= 0) {
                    return;
                }
                if (!(data instanceof MVEntity)) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // The bus handlers here and in the related window compare against this "floating"
                // type to decide which window's list is playing.
                playerPresenter.setPlaylist(mvAdapter.mvList, position, "floating");
                playerPresenter.show();
            }
        };
        recyclerMV.setHasFixedSize(true);
        recyclerMV.setAdapter(mvAdapter);
        // A null or empty presenter playlist leaves the adapter empty until a list event arrives.
        List<MVEntity> list = playerPresenter.playlist;
        if (list != null && !list.isEmpty()) {
            mvAdapter.addItems(list);
            mvAdapter.notifyDataSetChanged();
        }
    }


    /**
     * While the "floating_related" list plays, this only redraws rows. Otherwise a null or empty
     * list is ignored, an equal list redraws just the row at event.position, and a different list
     * replaces the adapter's contents.
     */
    @Subscribe
    public void onPlayListChangedEvent(MvListPositionEvent event) {
        new StringBuilder("onPlayingEvent event:").append(event);
        if (StringUtils.nullToEmpty(playerPresenter.playlistType).equals("floating_related")) {
            mvAdapter.notifyDataSetChanged();
            return;
        }
        List<MVEntity> playlist = event.mvEntities;
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        int position = event.position;
        // List.equals compares element by element, so a new list object holding the same entities
        // in the same order counts as unchanged.
        if (playlist.equals(mvAdapter.mvList)) {
            mvAdapter.notifyItemChanged(position);
            return;
        }
        mvAdapter.clearItems();
        mvAdapter.addItems(playlist);
        mvAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onPlayPositionEvent(UserPlayingEvent event) {
        if (StringUtils.nullToEmpty(playerPresenter.playlistType).equals("floating_related")) {
            return;
        }
        new StringBuilder("onPlayingEvent event:").append(event);
        int position = event.position;
        if (layoutManager != null) {
            new StringBuilder("scrollToPositionWithOffset:").append(event.position);
            // Scrolls only when position lies outside first..last. Past last it scrolls to
            // position - (last - first), e.g. first=3, last=7, position=12 gives 8.
            int first = layoutManager.findFirstVisibleItemPosition();
            // The last completely visible row is used, so a half-shown bottom row counts as
            // outside and triggers a scroll.
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            if (position < first) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
            if (position > last) {
                // Putting position - (last - first) at the top places the target in the slot where
                // last was.
                layoutManager.scrollToPositionWithOffset(position - (last - first), 0);
            }
        }
        // With list native ads enabled every row is redrawn; otherwise only the playing row is.
        if (remoteConfig.isShowListNativeAds()) {
            mvAdapter.notifyDataSetChanged();
        } else {
            mvAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached keeps a detached window from reacting to playback events.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        // A negative selectedPosition redraws all rows; any other value redraws just that row.
        if (event.selectedPosition < 0) {
            mvAdapter.notifyDataSetChanged();
        } else {
            mvAdapter.notifyItemChanged(event.selectedPosition);
        }
    }

    @Subscribe
    public void onAdapterRefreshEvent(ClearCacheEvent event) {
        mvAdapter.notifyDataSetChanged();
    }
}
