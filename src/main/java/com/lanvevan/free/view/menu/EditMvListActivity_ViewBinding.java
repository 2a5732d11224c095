/*
 * Connects the activity's view fields to views in the inflated layout and routes taps to its
 * handlers, then undoes both in unbind. The constructor looks each id up once, casts it to the
 * field's type and, for clickable ids, installs a debouncing listener that calls the matching
 * method on the target. Clickable views are also kept in private fields so that unbind can clear
 * their listeners after the target's fields are nulled.
 */
package com.lanvevan.free.view.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.TitleBar;

public class EditMvListActivity_ViewBinding<T extends EditMvListActivity> implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, which marks the bindings as cleared.
     */
    protected T target;
    /**
     * Views that received click listeners, held only so unbind can detach them.
     */
    private View playViewTarget;
    private View nextPlayTarget;
    private View addToPlayListTarget;
    private View manageViewTarget;
    private View selectAllTarget;
    private View selectAllTextTarget;

    /**
     * Each findRequired lookup throws if the id is absent from source, with the quoted text naming
     * the field or method in the message, so a layout lacking any of these ids fails here rather
     * than later.
     */
    public EditMvListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.playIm = Utils.findRequiredViewAsType(source, R.id.play_im, "field 'playIm'", ImageView.class);
        // play_view is both a field and a click target, so it is looked up untyped once and then
        // cast, keeping one view for the field, the listener and the later cleanup.
        View view = Utils.findRequiredView(source, R.id.play_view, "field 'playView' and method 'onViewClicked'");
        target.playView = Utils.castView(view, R.id.play_view, "field 'playView'", LinearLayout.class);
        this.playViewTarget = view;
        // play_view, next_play and add_to_play_list all call onViewClicked, which tells them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.customMvListWindow = Utils.findRequiredViewAsType(source, R.id.custom_mv_list_window, "field 'customMvListWindow'", LinearLayout.class);
        target.play_tv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'play_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next_play, "field 'nextPlay' and method 'onViewClicked'");
        target.nextPlay = Utils.castView(view, R.id.next_play, "field 'nextPlay'", TextView.class);
        this.nextPlayTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_to_play_list, "field 'addToPlayList' and method 'onViewClicked'");
        target.addToPlayList = Utils.castView(view, R.id.add_to_play_list, "field 'addToPlayList'", TextView.class);
        this.addToPlayListTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // custom_manage goes to onEditClick, which closes the activity.
        view = Utils.findRequiredView(source, R.id.custom_manage, "field 'manageView' and method 'onEditClick'");
        target.manageView = Utils.castView(view, R.id.custom_manage, "field 'manageView'", TextView.class);
        this.manageViewTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.custom_mv_recycler, "field 'recyclerView'", RecyclerView.class);
        target.editContainer = Utils.findRequiredView(source, R.id.custom_edit_container, "field 'editContainer'");
        target.select_view = Utils.findRequiredView(source, R.id.select_view, "field 'select_view'");
        // The checkbox's click listener runs after Android has toggled it, so onSelectAllClick
        // sees the new checked state.
        view = Utils.findRequiredView(source, R.id.custom_select_all, "field 'selectAll' and method 'onSelectAllClick'");
        target.selectAll = Utils.castView(view, R.id.custom_select_all, "field 'selectAll'", CheckBox.class);
        this.selectAllTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectAllClick();
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // The label gets no field, only a listener; it shares onSelectAllClick with the checkbox
        // but does not toggle it.
        view = Utils.findRequiredView(source, R.id.custom_select_all_text, "method 'onSelectAllClick'");
        this.selectAllTextTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectAllClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity holds no views after unbinding.
        target.playIm = null;
        target.playView = null;
        target.customMvListWindow = null;
        target.play_tv = null;
        target.nextPlay = null;
        target.addToPlayList = null;
        target.manageView = null;
        target.recyclerView = null;
        target.editContainer = null;
        target.select_view = null;
        target.selectAll = null;
        target.titleBar = null;

        // Listeners are removed so the views no longer reach the target through their callbacks.
        playViewTarget.setOnClickListener(null);
        playViewTarget = null;
        nextPlayTarget.setOnClickListener(null);
        nextPlayTarget = null;
        addToPlayListTarget.setOnClickListener(null);
        addToPlayListTarget = null;
        manageViewTarget.setOnClickListener(null);
        manageViewTarget = null;
        selectAllTarget.setOnClickListener(null);
        selectAllTarget = null;
        selectAllTextTarget.setOnClickListener(null);
        selectAllTextTarget = null;
    }
}
