/*
 * Fills and clears the view fields of FloatingStateWindow: the constructor, reached through
 * ButterKnife.bind, looks up each annotated id under the given root and casts it, and unbind sets
 * the same fields back to null. Both lists must match the @BindView fields one for one, or a field
 * is left unset or stays referenced after unbind.
 */
package com.lanvevan.free.view.floating;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateWindow_ViewBinding<T extends FloatingStateWindow> implements Unbinder {
    /**
     * Bound instance; unbind sets it to null and checks it to reject a second call.
     */
    protected T target;

    /**
     * An id absent from source, or present as another class, makes ButterKnife throw with the
     * quoted field description, so bind fails before onShow touches the view. Some ids differ from
     * field names, such as R.id.backbottom for back_bottom and R.id.search for searchIm, and
     * appicon_im is looked up as a TextView.
     */
    public FloatingStateWindow_ViewBinding(T target, View source) {
        this.target = target;
        target.close_im = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_im, "field 'close_im'", ImageView.class);
        target.titleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleLayout'", RelativeLayout.class);
        target.floatingTabWindow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.floating_tab_window, "field 'floatingTabWindow'", FloatingTabWindow.class);
        target.youTubePlayerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.lockIm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_im, "field 'lockIm'", ImageView.class);
        target.lockScreenLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_screen_layout, "field 'lockScreenLayout'", RelativeLayout.class);
        target.gray_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gray_layout, "field 'gray_layout'", RelativeLayout.class);
        target.lock_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lock_title'", TextView.class);
        target.video_title_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'video_title_layout'", RelativeLayout.class);
        target.fullscreen = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
        target.searchIm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search, "field 'searchIm'", ImageView.class);
        target.timeOff_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeOff_tv, "field 'timeOff_tv'", TextView.class);
        target.timeOff_im = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeOff_im, "field 'timeOff_im'", ImageView.class);
        target.back_bottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.backbottom, "field 'back_bottom'", ImageView.class);
        target.appicon_im = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.appicon_im, "field 'appicon_im'", TextView.class);
        target.player_im = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player_im, "field 'player_im'", ImageView.class);
        target.player_path = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player_path, "field 'player_path'", TextView.class);
        target.player_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player_type, "field 'player_type'", TextView.class);
        target.youtube_play_pause = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_play_pause, "field 'youtube_play_pause'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.close_im = null;
        target.titleLayout = null;
        target.floatingTabWindow = null;
        target.youTubePlayerView = null;
        target.lockIm = null;
        target.lockScreenLayout = null;
        target.gray_layout = null;
        target.lock_title = null;
        target.video_title_layout = null;
        target.fullscreen = null;
        target.searchIm = null;
        target.timeOff_tv = null;
        target.timeOff_im = null;
        target.back_bottom = null;
        target.appicon_im = null;
        target.player_im = null;
        target.player_path = null;
        target.player_type = null;
        target.youtube_play_pause = null;

        // Clearing target last arms the guard above for any later call.
        this.target = null;
    }
}
