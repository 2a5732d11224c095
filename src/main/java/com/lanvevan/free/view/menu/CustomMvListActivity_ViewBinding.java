/*
 * Looks up the activity's views in the source view, stores them in its @BindView fields and
 * attaches click listeners that forward to its @OnClick methods. Each clickable view is also kept
 * here so unbind can detach its listener and drop the reference. onSelectAllClick is reached from
 * both the checkbox and its text label. onViewClicked is shared by three views and receives the
 * clicked view so it can switch on the id.
 */
package com.lanvevan.free.view.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.TitleBar;

public class CustomMvListActivity_ViewBinding<T extends CustomMvListActivity> implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which also makes a second unbind do nothing.
     */
    protected T target;
    /**
     * These references exist only so unbind can clear each listener. Four of the views, such as
     * back and next_play, have no field on the activity.
     */
    private View manageClickView;
    private View selectAllClickView;
    private View deleteClickView;
    private View playViewClickView;
    private View selectAllTextClickView;
    private View backClickView;
    private View nextPlayClickView;
    private View addToPlayListClickView;

    public CustomMvListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The description string appears in the error thrown when the id is missing from the
        // layout. castView then checks the view's type before the field is assigned.
        View manageView = Utils.findRequiredView(source, R.id.custom_manage, "field 'manageView' and method 'onEditClick'");
        target.manageView = Utils.castView(manageView, R.id.custom_manage, "field 'manageView'", TextView.class);
        manageClickView = manageView;
        // A DebouncingOnClickListener ignores further clicks until the current one has been
        // handled, which keeps a double tap from running the handler twice.
        manageClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onEditClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.custom_mv_recycler, "field 'recyclerView'", RecyclerView.class);
        // editContainer is a plain View, so no cast is needed.
        target.editContainer = Utils.findRequiredView(source, R.id.custom_edit_container, "field 'editContainer'");
        View selectAllBox = Utils.findRequiredView(source, R.id.custom_select_all, "field 'selectAll' and method 'onSelectAllClick'");
        target.selectAll = Utils.castView(selectAllBox, R.id.custom_select_all, "field 'selectAll'", CheckBox.class);
        selectAllClickView = selectAllBox;
        selectAllClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onSelectAllClick();
            }
        });
        View deleteText = Utils.findRequiredView(source, R.id.custom_delete_text, "field 'custom_delete_text' and method 'onDeleteClick'");
        target.custom_delete_text = Utils.castView(deleteText, R.id.custom_delete_text, "field 'custom_delete_text'", TextView.class);
        deleteClickView = deleteText;
        deleteClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onDeleteClick();
            }
        });

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.play_tv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'play_tv'", TextView.class);
        target.select_view = Utils.findRequiredView(source, R.id.select_view, "field 'select_view'");

        View playView = Utils.findRequiredView(source, R.id.play_view, "field 'playView' and method 'onViewClicked'");
                target.playView = Utils.castView(playView, R.id.play_view, "field 'playView'", LinearLayout.class);
                playViewClickView = playView;
                // The clicked view is passed along, and onViewClicked switches on its id.
                playViewClickView.setOnClickListener(new DebouncingOnClickListener() {
                    public final void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });

        // Tapping the label doesn't toggle the checkbox. The handler applies the box's current
        // state, so an unchecked box gives selectAll(false).
        View selectAllTextView = Utils.findRequiredView(source, R.id.custom_select_all_text, "method 'onSelectAllClick'");
        selectAllTextClickView = selectAllTextView;
        selectAllTextClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onSelectAllClick();
            }
        });
        
        View backView = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backClickView = backView;
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onBackClick();
            }
        });
      
        View nextPlayView = Utils.findRequiredView(source, R.id.next_play, "method 'onViewClicked'");
        nextPlayClickView = nextPlayView;
        nextPlayClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
       
        View addToPlayListView = Utils.findRequiredView(source, R.id.add_to_play_list, "method 'onViewClicked'");
        addToPlayListClickView = addToPlayListView;
        addToPlayListClickView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    /**
     * Listeners are removed before the references are dropped. The activity's own view fields are
     * not cleared here.
     */
    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        manageClickView.setOnClickListener(null);
        manageClickView = null;
        selectAllClickView.setOnClickListener(null);
        selectAllClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        playViewClickView.setOnClickListener(null);
        playViewClickView = null;
        selectAllTextClickView.setOnClickListener(null);
        selectAllTextClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        nextPlayClickView.setOnClickListener(null);
        nextPlayClickView = null;
        addToPlayListClickView.setOnClickListener(null);
        addToPlayListClickView = null;
        target = null;
    }
}
