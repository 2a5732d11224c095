/*
 * A LinearLayout that shows one region's video list with play-all and edit buttons, loading pages
 * from MVPresenter. initWindow must be called once after inflation. It binds the views, injects
 * the presenters, sets up an MvListAdapter and a scroll listener, and requests offset 0 for its
 * keyword. Results arrive later as LatestEvent on the event bus. onLoadEvent acts only on events
 * whose type matches this window's keyword, so several windows can share the bus. The loading and
 * noMoreData flags decide whether scrolling requests another page, and the background helper lets
 * the window follow skin changes.
 */
package com.lanvevan.free.view.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.LatestEvent;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.SnackbarUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.menu.EditMvListActivity;

import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class PlayWindow extends LinearLayout implements SkinCompatSupportable {

    private static final String TAG = PlayWindow.class.getSimpleName();

    @BindView(R.id.play_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.play_view)
    LinearLayout play_view;

    @BindView(R.id.play_im)
    ImageView play_im;

    @BindView(R.id.edit)
    LinearLayout edit;

    /**
     * Created in the field initializer so it exists before the constructor calls
     * loadFromAttributes. applySkin reapplies the background it read.
     */
    private final SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    private LinearLayoutManager layoutManager;

    private MvListAdapter adapter;

    private List<FMItem> fmItems;


    private List<MVEntity> mvEntities;

    MVPresenter presenter;

    /**
     * Set once a page returns fewer than 20 items, or none. From then on, scrolling requests
     * nothing more.
     */
    private boolean noMoreData;

    /**
     * Used both as the request type and as the filter for incoming LatestEvents.
     */
    String keyword;

    /**
     * True from a load-more request until the matching LatestEvent arrives. The first load from
     * initWindow does not set it.
     */
    private boolean loading;

    MvPlayerPresenter mvPlayer;

    public PlayWindow(Context context) {
        this(context, null);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Views stay null until ButterKnife.bind here, and presenter and mvPlayer until inject, so
     * nothing else in this class works before this call.
     */
    public final void initWindow(String keyword) {
        ButterKnife.bind(this);

        this.keyword = keyword;

        ((MainApplication) getContext().getApplicationContext())
                .appComponent.inject(this);

        adapter = new MvListAdapter(getContext());
        adapter.setListType(keyword);

        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Any event for this keyword dismisses the dialog, whatever its status.
        DialogUtils.showLoading(getContext());

        EventBusHelper.register(this);

        presenter.loadLatest(this.keyword, 0);
    }

    /**
     * Requests the next page once the last visible position plus 10 reaches the item count. The offset is the current
     * count, so with 40 items loaded the request starts at 40.
     */
    private synchronized void loadMoreIfNeeded() {
        if (layoutManager.findLastVisibleItemPosition() + 10 >= adapter.getItemCount()
                && !loading && !noMoreData) {
            loading = true;
            presenter.loadLatest(keyword, adapter.mvList.size());
            Snackbar snackbar = Snackbar.make(recyclerView, R.string.mv_search_load_more, Snackbar.LENGTH_SHORT);
            SnackbarUtils.setColor(snackbar, Color.WHITE);
            snackbar.show();
        }
    }

    @Subscribe
    public void onLoadEvent(LatestEvent event) {
        // Events for other keywords are ignored completely, including for the loading flag.
        if (keyword.equals(event.type)) {
            loading = false;
            DialogUtils.dismissLoading();
            switch (event.status) {
                case 0:
                    // 请求成功的时候
                    fmItems = event.items;
                    if (fmItems != null && !fmItems.isEmpty()) {


                        mvEntities = MvConverter.fmItemsToMvEntities(fmItems, false, null);

                        // Offset 0 marks a first page, so the earlier rows are replaced instead of
                        // added to.
                        if(event.offset == 0){
                            adapter.clearItems();
                        }

                        adapter.addItems(mvEntities);

                        adapter.notifyDataSetChanged();
                        // 20 is taken as the page size. Example: a page of 20 leaves more to load,
                        // while a page of 13 ends paging.
                        noMoreData = fmItems.size() < 20;

                    } else {
                        noMoreData = true;
                    }
                    break;
                // Status 1 shows the data-error message and 2 the network-error message. Any other
                // status only clears the flag and the dialog, as above.
                case 1:
                    showLoadError(false);
                    break;
                case 2:
                    showLoadError(true);
                    break;
            }
        }
    }

    @OnClick({R.id.play_view, R.id.edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_view:

                // Plays the whole loaded list from index 0, tagged with the keyword. An empty or
                // null list does nothing.
                List<MVEntity> mvEntityList = adapter.mvList;
                if (mvEntityList != null && mvEntityList.size() > 0) {
                    AnalyticsLogger.logEvent("play_all_video");
                    mvPlayer.setPlaylist(mvEntityList, 0, keyword);
                    // The context is cast to Activity, so the window must be hosted in an
                    // Activity.
                    mvPlayer.openPlayer((Activity) getContext(), true);
                }

                break;
            case R.id.edit:
                EditMvListActivity.start(getContext(), "", keyword, adapter.mvList);
                break;
            default:
                break;
        }
    }


    private void showLoadError(boolean networkError) {
        int resId = networkError ? R.string.mv_search_network_error : R.string.mv_search_data_error;
        // This cast also requires an Activity context, which MvNewPlaylistActivity provides.
        ToastUtils.show(getResources().getString(resId), (Activity) getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the bus on detach stops LatestEvent and ItemSelectEvent from reaching a window
        // that is not on screen. onAttachedToWindow registers it again.
        EventBusHelper.unregister(this);
    }


    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        // A negative position means the whole list changed; otherwise only that row is redrawn.
        // Every registered window gets the event and refreshes that position in its own list.
        if (event.selectedPosition < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(event.selectedPosition);
        }
    }

    @Override
    public final void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls can need more rows. An exception from loading is printed and
            // swallowed, so scrolling goes on.
            if (dy > 0) {
                try {
                    loadMoreIfNeeded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
