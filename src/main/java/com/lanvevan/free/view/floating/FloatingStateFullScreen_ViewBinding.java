/*
 * Assigns each view the full-screen state uses from the given source view into the target's
 * fields, treating every lookup as required and checking its type. No listeners are installed; the
 * state sets its own. unbind sets every field back to null and then drops the target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.lanvevan.free.view.floating;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateFullScreen_ViewBinding<T extends FloatingStateFullScreen> implements Unbinder {
    /**
     * Set to null by unbind and checked at its start to reject a second call.
     */
    protected T target;

    public FloatingStateFullScreen_ViewBinding(T target, View source) {
        this.target = target;

        // The target's fields must be package-visible for these direct assignments to compile.
        target.video_title_layout = Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'video_title_layout'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleLayout'", RelativeLayout.class);
        target.floatingTabWindow = Utils.findRequiredViewAsType(source, R.id.floating_tab_window, "field 'floatingTabWindow'", FloatingTabWindow.class);
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.lockIm = Utils.findRequiredViewAsType(source, R.id.lock_im, "field 'lockIm'", ImageView.class);
        target.lockScreenLayout = Utils.findRequiredViewAsType(source, R.id.lock_screen_layout, "field 'lockScreenLayout'", RelativeLayout.class);
        target.gray_layout = Utils.findRequiredViewAsType(source, R.id.gray_layout, "field 'gray_layout'", RelativeLayout.class);
        target.lock_title = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lock_title'", TextView.class);
        target.backbottom = Utils.findRequiredViewAsType(source, R.id.backbottom, "field 'backbottom'", ImageView.class);
        target.player_im = Utils.findRequiredViewAsType(source, R.id.youtube_player_im, "field 'player_im'", ImageView.class);
        target.player_path = Utils.findRequiredViewAsType(source, R.id.youtube_player_path, "field 'player_path'", TextView.class);
        target.player_type = Utils.findRequiredViewAsType(source, R.id.youtube_player_type, "field 'player_type'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.video_title_layout = null;
        target.titleLayout = null;
        target.floatingTabWindow = null;
        target.youTubePlayerView = null;
        target.lockIm = null;
        target.lockScreenLayout = null;
        target.gray_layout = null;
        target.lock_title = null;
        target.backbottom = null;
        target.player_im = null;
        target.player_path = null;
        target.player_type = null;

        // Dropping the target last marks this binding as used up.
        this.target = null;
    }
}
