/*
 * Connects MvAllWindow to its empty layout, main list, two filter lists and filter container by id
 * when constructed. Each lookup is required, so the source view must contain all five ids. unbind
 * sets all five fields back to null, after which MvAllWindow's null-checked paths (showVideoList
 * and the empty-state branch) skip the view work.
 */
package com.lanvevan.free.view.mv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.base.EmptyLayout;

public class MvAllWindow_ViewBinding<T extends MvAllWindow> implements Unbinder {
    protected T target;

    public MvAllWindow_ViewBinding(T target, View source) {
        this.target = target;
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emLayout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.videoRecycler = Utils.findRequiredViewAsType(source, R.id.mv_main_recycler, "field 'videoRecycler'", RecyclerView.class);
        target.nationality_recyler = Utils.findRequiredViewAsType(source, R.id.nationality_recyler, "field 'nationality_recyler'", RecyclerView.class);
        target.type_recyler = Utils.findRequiredViewAsType(source, R.id.type_recyler, "field 'type_recyler'", RecyclerView.class);
        target.video_filter = Utils.findRequiredViewAsType(source, R.id.video_filter, "field 'video_filter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
        target.videoRecycler = null;
        target.nationality_recyler = null;
        target.type_recyler = null;
        target.video_filter = null;
    }
}
