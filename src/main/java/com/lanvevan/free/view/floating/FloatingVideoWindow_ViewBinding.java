/*
 * Fills FloatingVideoWindow's ten view fields by id lookup in a source view, from the tab window
 * and player holder to the download progress bar, and nulls them on unbind. It attaches no click
 * listeners, so unbind() only clears fields and the target. Construction fails if any required id
 * is missing or has another type.
 */
package com.lanvevan.free.view.floating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class FloatingVideoWindow_ViewBinding<T extends FloatingVideoWindow> implements Unbinder {
    protected T target;

    public FloatingVideoWindow_ViewBinding(T target, View source) {
        this.target = target;

        // Uses the same id that FloatingStatebottom binds as floatingTabWindow, so when both bind
        // against one view tree they refer to the same view.
        target.floating_tab_window = Utils.findRequiredViewAsType(source, R.id.floating_tab_window, "field 'floating_tab_window'", FloatingTabWindow.class);
        target.videoViewHolder = Utils.findRequiredViewAsType(source, R.id.youtube_player_holder, "field 'videoViewHolder'", RelativeLayout.class);
        target.video_title_layout = Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'video_title_layout'", RelativeLayout.class);
        target.close_im = Utils.findRequiredViewAsType(source, R.id.close_im, "field 'close_im'", ImageView.class);
        target.time_lock = Utils.findRequiredViewAsType(source, R.id.time_lock, "field 'time_lock'", LinearLayout.class);
        // The three player fields share their ids with FloatingStatebottom. When both bind to one
        // tree, size and visibility changes made by one object are seen by the other.
        target.player_im = Utils.findRequiredViewAsType(source, R.id.youtube_player_im, "field 'player_im'", ImageView.class);
        target.player_path = Utils.findRequiredViewAsType(source, R.id.youtube_player_path, "field 'player_path'", TextView.class);
        target.player_type = Utils.findRequiredViewAsType(source, R.id.youtube_player_type, "field 'player_type'", TextView.class);
        target.downloadingView = Utils.findRequiredViewAsType(source, R.id.downloadingView, "field 'downloadingView'", ProgressBar.class);
        target.downloadedIV = Utils.findRequiredViewAsType(source, R.id.downloaded_bottom, "field 'downloadedIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.floating_tab_window = null;
        target.videoViewHolder = null;
        target.video_title_layout = null;
        target.close_im = null;
        target.time_lock = null;
        target.player_im = null;
        target.player_path = null;
        target.player_type = null;
        target.downloadingView = null;
        target.downloadedIV = null;

        this.target = null;
    }
}
