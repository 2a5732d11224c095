/*
 * Binds the views of DiscoverWindow's layout to the window's fields and routes their clicks to its
 * onViewClicked. The constructor looks up each view under the source root and fails fast when one
 * is missing or of the wrong type. It also keeps a reference to each clickable view so unbind can
 * detach its listener. unbind clears the window's fields and those listeners and can run only
 * once; a second call throws.
 */
package com.lanvevan.free.view.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.VerticalSwipeRefreshLayout;

/**
 * Binds the sections of window_discover to DiscoverWindow. Every click target shares onViewClicked,
 * which tells them apart by view id.
 */
public class DiscoverWindow_ViewBinding<T extends DiscoverWindow> implements Unbinder {
    /**
     * The bound window; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Clickable views are kept here only so unbind can remove their listeners. Six of them, the
     * chart rows and recommendation slots, have no window field and exist solely here.
     */
    private View latestImView;
    private View latestMoreView;
    private View chartsImView;
    private View chartsMoreView;
    private View playlistsImView;
    private View playlistMoreView;
    private View artistsImView;
    private View singerMoreView;
    private View recomendMoreView;
    private View searchLayoutView;
    private View recommendRipper1View;
    private View recommendRipper2View;
    private View recommendRipper3View;
    private View orionRipperView;
    private View mentRipperView;
    private View billRipperView;

    /**
     * source is the root the ids are searched under; each field of target stays null until its own
     * binding step below has run.
     */
    public DiscoverWindow_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent under source or the view is not of the given class, so a layout change surfaces
        // here at bind time.
        target.latestRecycler = Utils.findRequiredViewAsType(source, R.id.latest_recycler, "field 'latestRecycler'", RecyclerView.class);
        target.chartsRecycler = Utils.findRequiredViewAsType(source, R.id.charts_recycler, "field 'chartsRecycler'", RecyclerView.class);
        target.singerRecycler = Utils.findRequiredViewAsType(source, R.id.singer_recycler, "field 'singerRecycler'", RecyclerView.class);
        target.playlistRecycler = Utils.findRequiredViewAsType(source, R.id.playlist_recycler, "field 'playlistRecycler'", RecyclerView.class);
        // Click targets are found and cast in two steps so the same View can be stored in the
        // field and given a listener. The description string only feeds the error message.
        View view = Utils.findRequiredView(source, R.id.latestIm, "field 'latestIm' and method 'onViewClicked'");
        target.latestIm = Utils.castView(view, R.id.latestIm, "field 'latestIm'", ImageView.class);
        // Kept for unbind, which nulls the window field and so needs its own reference to remove
        // the listener.
        latestImView = view;
        // In ButterKnife, the debounce flag of DebouncingOnClickListener is shared by all such
        // listeners. One tap therefore blocks taps on any other bound view until the main thread
        // re-enables the flag, and a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same find, cast, store and listen steps as above, for the latest section's more
        // link.
        view = Utils.findRequiredView(source, R.id.latest_more, "field 'latestMore' and method 'onViewClicked'");
        target.latestMore = Utils.castView(view, R.id.latest_more, "field 'latestMore'", TextView.class);
        latestMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Charts section image; it binds like latestIm and differs only in id and field.
        view = Utils.findRequiredView(source, R.id.chartsIm, "field 'chartsIm' and method 'onViewClicked'");
        target.chartsIm = Utils.castView(view, R.id.chartsIm, "field 'chartsIm'", ImageView.class);
        chartsImView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.charts_more, "field 'chartsMore' and method 'onViewClicked'");
        target.chartsMore = Utils.castView(view, R.id.charts_more, "field 'chartsMore'", TextView.class);
        chartsMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three chart update-time labels are display-only and get no listener or stored view.
        target.mentUpdateTime = Utils.findRequiredViewAsType(source, R.id.mentUpdateTime, "field 'mentUpdateTime'", TextView.class);
        target.oriconUpdateTime = Utils.findRequiredViewAsType(source, R.id.oriconUpdateTime, "field 'oriconUpdateTime'", TextView.class);
        target.billUpdateTime = Utils.findRequiredViewAsType(source, R.id.billUpdateTime, "field 'billUpdateTime'", TextView.class);
        // Playlists section image, bound the same way as the other section images.
        view = Utils.findRequiredView(source, R.id.playlistsIm, "field 'playlistsIm' and method 'onViewClicked'");
        target.playlistsIm = Utils.castView(view, R.id.playlistsIm, "field 'playlistsIm'", ImageView.class);
        playlistsImView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.playlist_more, "field 'playlistMore' and method 'onViewClicked'");
        target.playlistMore = Utils.castView(view, R.id.playlist_more, "field 'playlistMore'", TextView.class);
        playlistMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The artists image and the singer_more link below are bound under the names artistsIm and
        // singerMore.
        view = Utils.findRequiredView(source, R.id.artistsIm, "field 'artistsIm' and method 'onViewClicked'");
        target.artistsIm = Utils.castView(view, R.id.artistsIm, "field 'artistsIm'", ImageView.class);
        artistsImView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.singer_more, "field 'singerMore' and method 'onViewClicked'");
        target.singerMore = Utils.castView(view, R.id.singer_more, "field 'singerMore'", TextView.class);
        singerMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id, the description and DiscoverWindow's field all use the spelling recomend_more.
        // Renaming the field in the window without changing it here breaks the compile.
        view = Utils.findRequiredView(source, R.id.recomend_more, "field 'recomend_more' and method 'onViewClicked'");
        target.recomend_more = Utils.castView(view, R.id.recomend_more, "field 'recomend_more'", TextView.class);
        recomendMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recomend_recycler = Utils.findRequiredViewAsType(source, R.id.recomend_recycler, "field 'recomend_recycler'", RecyclerView.class);
        target.recommendTitle1 = Utils.findRequiredViewAsType(source, R.id.recommend_title_1, "field 'recommendTitle1'", TextView.class);
        target.recommendTitle2 = Utils.findRequiredViewAsType(source, R.id.recommend_title_2, "field 'recommendTitle2'", TextView.class);
        target.recommendTitle3 = Utils.findRequiredViewAsType(source, R.id.recommend_title_3, "field 'recommendTitle3'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        // refresh_layout has to be a VerticalSwipeRefreshLayout in the layout, or the type check
        // throws at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", VerticalSwipeRefreshLayout.class);
        // The search bar is clickable as a whole LinearLayout, so a tap anywhere in it reaches
        // onViewClicked with this view.
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout' and method 'onViewClicked'");
        target.search_layout = Utils.castView(view, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scroll view and the three recommendation images are display-only bindings.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.recommendIm1 = Utils.findRequiredViewAsType(source, R.id.recommendIm1, "field 'recommendIm1'", ImageView.class);
        target.recommendIm2 = Utils.findRequiredViewAsType(source, R.id.recommendIm2, "field 'recommendIm2'", ImageView.class);
        target.recommendIm3 = Utils.findRequiredViewAsType(source, R.id.recommendIm3, "field 'recommendIm3'", ImageView.class);
        // The chart rows and the recommendation slots have no field; only their clicks are bound.
        view = Utils.findRequiredView(source, R.id.recommend_ripper_1, "method 'onViewClicked'");
        // Only the listener needs this View later, so it is held here and never assigned to the
        // window.
        recommendRipper1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_ripper_2, "method 'onViewClicked'");
        recommendRipper2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_ripper_3, "method 'onViewClicked'");
        recommendRipper3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three chart rows bind like the recommendation slots: a click listener and a stored
        // view, with no field.
        view = Utils.findRequiredView(source, R.id.orion_ripper, "method 'onViewClicked'");
        orionRipperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ment_ripper, "method 'onViewClicked'");
        mentRipperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bill_ripper, "method 'onViewClicked'");
        billRipperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Runs at most once per binding: the window's fields are cleared first, then each of the
     * sixteen stored clickable views loses its listener.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the rest, so any later unbind sees the binding as gone.
        this.target = null;

        // Nulling the fields drops the window's references to the bound views; window code that
        // reads them after unbind gets null.
        target.latestRecycler = null;
        target.chartsRecycler = null;
        target.singerRecycler = null;
        target.playlistRecycler = null;
        target.latestIm = null;
        target.latestMore = null;
        target.chartsIm = null;
        target.chartsMore = null;
        target.mentUpdateTime = null;
        target.oriconUpdateTime = null;
        target.billUpdateTime = null;
        target.playlistsIm = null;
        target.playlistMore = null;
        target.artistsIm = null;
        target.singerMore = null;
        target.recomend_more = null;
        target.recomend_recycler = null;
        target.recommendTitle1 = null;
        target.recommendTitle2 = null;
        target.recommendTitle3 = null;
        target.date = null;
        target.refreshLayout = null;
        target.search_layout = null;
        target.scrollView = null;
        target.recommendIm1 = null;
        target.recommendIm2 = null;
        target.recommendIm3 = null;

        // Removing the listener cuts the path from each view back to target through its anonymous
        // listener; the stored view reference is then dropped too.
        latestImView.setOnClickListener(null);
        latestImView = null;
        latestMoreView.setOnClickListener(null);
        latestMoreView = null;
        chartsImView.setOnClickListener(null);
        chartsImView = null;
        chartsMoreView.setOnClickListener(null);
        chartsMoreView = null;
        playlistsImView.setOnClickListener(null);
        playlistsImView = null;
        playlistMoreView.setOnClickListener(null);
        playlistMoreView = null;
        artistsImView.setOnClickListener(null);
        artistsImView = null;
        singerMoreView.setOnClickListener(null);
        singerMoreView = null;
        recomendMoreView.setOnClickListener(null);
        recomendMoreView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        recommendRipper1View.setOnClickListener(null);
        recommendRipper1View = null;
        recommendRipper2View.setOnClickListener(null);
        recommendRipper2View = null;
        recommendRipper3View.setOnClickListener(null);
        recommendRipper3View = null;
        orionRipperView.setOnClickListener(null);
        orionRipperView = null;
        mentRipperView.setOnClickListener(null);
        mentRipperView = null;
        billRipperView.setOnClickListener(null);
        billRipperView = null;
    }
}
