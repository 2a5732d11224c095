/*
 * Shows the FM track list and wires the FM player controls to it. The first attach injects the
 * presenters, builds the list and its adapter, and marks the two control views as FM controls.
 * After that, each attach registers on the event bus and either asks MVPresenter to load tracks or
 * reuses its cached fmTracks. Loaded lists arrive in onFmTracksEvent. showTracks puts one list
 * into the adapter and into both control views, so an adapter position indexes the same list the
 * player receives on a tap.
 */
package com.lanvevan.free.view.fm;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MvPositionListEvent;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.mv.VideoControlView;
import com.lanvevan.free.view.mv.VideoFullControlView;
import com.lanvevan.free.view.search.adapter.SearchAdapter;

import java.util.List;

/**
 * The FM tab of the main screen: the FM track list (MVPresenter.loadFmTracks) and the FM player
 * controls. A tapped row plays the FM list from that row. Its children are fm_recycler,
 * fm_control and fm_full_control in the layout that holds it.
 */
public class FMWindow extends LinearLayout {

    MVPresenter mvPresenter;
    MvPlayerPresenter playerPresenter;
    AdPresenter adPresenter;
    /**
     * Set on the first attach; later attaches skip setup and keep the same adapter and its rows.
     */
    private boolean initialized;
    private RecyclerView recyclerView;
    private MvListAdapter fmAdapter;

    public FMWindow(Context context) {
        super(context);
    }

    public FMWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);
            recyclerView = findViewById(R.id.fm_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            fmAdapter = new MvListAdapter(getContext());
            fmAdapter.setListType("fm");
            fmAdapter.searchAdapter = new SearchAdapter() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                    // A tap is ignored unless the row's data is an MVEntity and the adapter holds
                    // a non-empty list.
                    if (data instanceof MVEntity && fmAdapter.mvList != null && !fmAdapter.mvList.isEmpty()) {
                        play(fmAdapter.mvList, holder.getAdapterPosition());
                    }
                }
            };
            recyclerView.setAdapter(fmAdapter);
            ((VideoControlView) findViewById(R.id.fm_control)).initialize(true);
            ((VideoFullControlView) findViewById(R.id.fm_full_control)).isFmControl = true;
        }
        // Registered on each attach and unregistered on detach, so track events reach this view
        // only while it is attached.
        EventBusHelper.register(this);
        List<MVEntity> tracks = mvPresenter.fmTracks;
        // With no cached tracks, a load is started and its result comes back through
        // onFmTracksEvent. With a cache, the adapter is refilled only when it is empty, so a
        // re-attach keeps the rows already shown.
        if (tracks == null || tracks.isEmpty()) {
            mvPresenter.loadFmTracks();
        } else if (fmAdapter.getItemCount() == 0) {
            showTracks(tracks);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    /**
     * position is the load state: 0 loaded, 1 failed, 2 offline.
     */
    @Subscribe
    public void onFmTracksEvent(MvPositionListEvent event) {
        // A non-empty list is shown whatever the state. An empty one shows the network-error toast
        // only for state 2; states 0 and 1 with no tracks change nothing.
        if (event.mvEntities != null && !event.mvEntities.isEmpty()) {
            showTracks(event.mvEntities);
        } else if (event.position == 2) {
            ToastUtils.show(getResources().getString(R.string.mv_search_network_error), getContext());
        }
    }

    private void showTracks(List<MVEntity> tracks) {
        // Clearing before adding replaces the rows instead of appending: a second event with 20
        // tracks leaves 20 rows, not 40.
        fmAdapter.clearItems();
        fmAdapter.addItems(tracks);
        fmAdapter.notifyDataSetChanged();
        ((VideoControlView) findViewById(R.id.fm_control)).setPlaylist(tracks);
        ((VideoFullControlView) findViewById(R.id.fm_full_control)).setPlaylist(tracks);
    }

    private void play(List<MVEntity> list, int position) {
        playerPresenter.setPlaylist(list, position, "fm");
        // showFloating takes an Activity, so a view whose context is not an Activity falls back to
        // show().
        if (getContext() instanceof Activity) {
            playerPresenter.showFloating((Activity) getContext(), true);
        } else {
            playerPresenter.show();
        }
    }
}
