/*
 * Connects the playlist screen's header, list, calendar and empty-state views to fields on the
 * target activity. Each required view is looked up, cast and assigned. play_view, back, edit and
 * collect_layout also get debounced click listeners, and those four views are kept in private
 * fields. unbind nulls every target field, then uses the kept views to detach the listeners, and a
 * second unbind throws.
 */
package com.lanvevan.free.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.base.EmptyLayout;

/**
 * Binds the header, list and empty views of activity_mv_playlist. back, edit and play_view share
 * onViewClicked(View), which tells them apart by view id; collect_layout calls onViewClicked().
 */
public class MvPlaylistActivity_ViewBinding<T extends MvPlaylistActivity> implements Unbinder {
    /**
     * Becomes null in unbind, which marks the binding as used up.
     */
    protected T target;
    private View playView;
    /**
     * The private copy of the back button, stored under a name separate from the target's backView
     * field.
     */
    private View backClickView;
    private View editView;
    /**
     * Kept so that the collection toggle's listener can be removed in unbind.
     */
    private View collectLayoutView;

    public MvPlaylistActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // If an id is missing or a view has the wrong type, the lookup fails here; fields bound
        // before the failing line keep their values.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.play_header = Utils.findRequiredViewAsType(source, R.id.play_header, "field 'play_header'", RelativeLayout.class);
        // The play area is both a bound field and a click source, so it is also saved in playView.
        View view = Utils.findRequiredView(source, R.id.play_view, "field 'play_view' and method 'onViewClicked'");
        target.play_view = Utils.castView(view, R.id.play_view, "field 'play_view'", LinearLayout.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Hands over the clicked view so the shared handler can tell play, back and edit
                // apart by id.
                target.onViewClicked(v);
            }
        });
        // The id is back, but the target field is backView.
        view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onViewClicked'");
        target.backView = Utils.castView(view, R.id.back, "field 'backView'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Same shared handler as play_view; the id of v is R.id.back.
                target.onViewClicked(v);
            }
        });
        target.mv_playlist_header_image = Utils.findRequiredViewAsType(source, R.id.mv_playlist_header_image, "field 'mv_playlist_header_image'", ImageView.class);
        // Field names do not always match ids: mv_playlist_title goes to mvPlaylistHeaderTitle.
        target.mvPlaylistHeaderTitle = Utils.findRequiredViewAsType(source, R.id.mv_playlist_title, "field 'mvPlaylistHeaderTitle'", TextView.class);
        target.playCount = Utils.findRequiredViewAsType(source, R.id.play_count, "field 'playCount'", TextView.class);
        // The edit control uses the same view-taking handler as play and back.
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", LinearLayout.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // v here carries R.id.edit.
                target.onViewClicked(v);
            }
        });
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", NestedScrollView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mEmptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
        // Likewise, the title id goes to titleView and, below, the search id goes to searchIm.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.header_image = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'header_image'", ImageView.class);
        target.calendar_layout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendar_layout'", LinearLayout.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.play_im = Utils.findRequiredViewAsType(source, R.id.play_im, "field 'play_im'", ImageView.class);
        target.searchIm = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchIm'", ImageView.class);
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", LinearLayout.class);
        // collect_layout calls the no-argument onViewClicked(), which toggles the collection.
        view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
        target.collectLayout = Utils.castView(view, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
        collectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Unlike the other three listeners, this one passes no view, so the handler cannot
                // branch on which view was clicked.
                target.onViewClicked();
            }
        });
        // The collect icon and label are plain fields; only their parent layout takes clicks.
        target.collectIm = Utils.findRequiredViewAsType(source, R.id.collect_im, "field 'collectIm'", ImageView.class);
        target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already nulled views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is cleared, including those without listeners.
        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.recyclerView = null;
        target.play_header = null;
        target.play_view = null;
        target.backView = null;
        target.mv_playlist_header_image = null;
        target.mvPlaylistHeaderTitle = null;
        target.playCount = null;
        target.edit = null;
        target.empty_view = null;
        target.mEmptyLayout = null;
        target.titleView = null;
        target.header_image = null;
        target.calendar_layout = null;
        target.month = null;
        target.day = null;
        target.play_im = null;
        target.searchIm = null;
        target.titleContent = null;
        target.collectLayout = null;
        target.collectIm = null;
        target.collectTv = null;

        // The listeners are detached through the private copies, because the target's fields were
        // already nulled above.
        playView.setOnClickListener(null);
        playView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        editView.setOnClickListener(null);
        editView = null;
        collectLayoutView.setOnClickListener(null);
        collectLayoutView = null;
    }
}
