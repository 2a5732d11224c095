/*
 * Connects a PlayWindow to its inflated children. It finds the play icon, the play-all and edit
 * containers and the RecyclerView by id. Clicks on both containers go to the same onViewClicked,
 * which tells them apart by view id. A required view that is missing or of another type throws
 * here. unbind sets the fields to null, removes both click listeners and may run only once.
 */
package com.lanvevan.free.view.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class PlayWindow_ViewBinding<T extends PlayWindow> implements Unbinder {
    protected T target;

    /**
     * These separate references let unbind remove the listeners after the target's fields have
     * been cleared.
     */
    private View playView;

    private View editView;

    public PlayWindow_ViewBinding(final T target, View source) {
        this.target = target;

        target.play_im = Utils.findRequiredViewAsType(source, R.id.play_im, "field 'play_im'", ImageView.class);
        View view;
        // The view serves as both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.play_view, "field 'play_view' and method 'onViewClicked'");
        target.play_view = Utils.castView(view, R.id.play_view, "field 'play_view'", LinearLayout.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", LinearLayout.class);
        editView = view;
        // The edit container shares onViewClicked with play_view; the method switches on the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.play_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.play_im = null;
        target.play_view = null;
        target.edit = null;
        target.recyclerView = null;

        playView.setOnClickListener(null);
        playView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
