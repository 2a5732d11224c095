/*
 * Fills and clears the view fields of FloatingStateLockScreen. The constructor runs when
 * ButterKnife.bind is called in the state's constructor: it looks up each annotated id under the
 * given root, casts the view and stores it. unbind reverses this by nulling every field it set.
 * Both lists must stay in step with the @BindView fields of the state; a field bound here but left
 * out of unbind would keep its view referenced after unbind.
 */
package com.lanvevan.free.view.floating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateLockScreen_ViewBinding<T extends FloatingStateLockScreen> implements Unbinder {
    /**
     * Bound instance; null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each lookup searches source by id and casts to the given class; a missing id or a view of
     * another class makes ButterKnife throw, quoting the field description, so a layout lacking
     * any of these views fails at bind time rather than at first use. Ids and field names need not
     * match: R.id.timeTv fills timeOff_tv and R.id.title_bar fills titleLayout.
     */
    public FloatingStateLockScreen_ViewBinding(T target, View source) {
        this.target = target;
        target.control_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.control_view, "field 'control_view'", LinearLayout.class);
        target.titleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleLayout'", RelativeLayout.class);
        target.floatingTabWindow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.floating_tab_window, "field 'floatingTabWindow'", FloatingTabWindow.class);
        target.youTubePlayerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.lockIm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_im, "field 'lockIm'", ImageView.class);
        target.lockImBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_im_bottom, "field 'lockImBottom'", ImageView.class);
        target.lockPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_play, "field 'lockPlay'", ImageView.class);
        target.lockPlayPrevious = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_play_previous, "field 'lockPlayPrevious'", ImageView.class);
        target.lockPlayNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_play_next, "field 'lockPlayNext'", ImageView.class);
        target.lockClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_close, "field 'lockClose'", ImageView.class);
        target.lockSeekBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_seek_bar, "field 'lockSeekBar'", SeekBar.class);
        target.lockScreenLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_screen_layout, "field 'lockScreenLayout'", RelativeLayout.class);
        target.gray_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gray_layout, "field 'gray_layout'", RelativeLayout.class);
        target.lock_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lock_title'", TextView.class);
        target.slide_tip_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.slide_tip_tv, "field 'slide_tip_tv'", TextView.class);
        target.video_title_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'video_title_layout'", RelativeLayout.class);
        target.timeOff_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeOff_tv'", TextView.class);
        target.time_lock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_lock, "field 'time_lock'", LinearLayout.class);
        target.player_im = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player_im, "field 'player_im'", ImageView.class);
        target.player_path = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player_path, "field 'player_path'", TextView.class);
        target.player_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtube_player_type, "field 'player_type'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.control_view = null;
        target.titleLayout = null;
        target.floatingTabWindow = null;
        target.youTubePlayerView = null;
        target.lockIm = null;
        target.lockImBottom = null;
        target.lockPlay = null;
        target.lockPlayPrevious = null;
        target.lockPlayNext = null;
        target.lockClose = null;
        target.lockSeekBar = null;
        target.lockScreenLayout = null;
        target.gray_layout = null;
        target.lock_title = null;
        target.slide_tip_tv = null;
        target.video_title_layout = null;
        target.timeOff_tv = null;
        target.time_lock = null;
        target.player_im = null;
        target.player_path = null;
        target.player_type = null;

        // Clearing target last arms the guard above for any later call.
        this.target = null;
    }
}
