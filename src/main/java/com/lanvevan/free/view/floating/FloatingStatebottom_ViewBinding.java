/*
 * Wires FloatingStatebottom's view fields and its play-button click to views looked up by id in a
 * source view, and clears them again on unbind. The constructor does every lookup up front,
 * failing with an error that names the field if a required view is missing or has the wrong type.
 * unbind() nulls every field and detaches the click listener, and it can run only once.
 */
package com.lanvevan.free.view.floating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStatebottom_ViewBinding<T extends FloatingStatebottom> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can remove the click listener it installed.
     */
    private View playButtonView;

    public FloatingStatebottom_ViewBinding(final T target, View source) {
        this.target = target;

        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.floating_player_container, "field 'floatLayout'", FloatingLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleLayout'", RelativeLayout.class);
        target.floatingTabWindow = Utils.findRequiredViewAsType(source, R.id.floating_tab_window, "field 'floatingTabWindow'", FloatingTabWindow.class);
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.mv_bottom_bar = Utils.findRequiredViewAsType(source, R.id.mv_bottom_bar, "field 'mv_bottom_bar'", LinearLayout.class);
        target.backSmallWindow = Utils.findRequiredViewAsType(source, R.id.backSmallWindow, "field 'backSmallWindow'", ImageView.class);
        target.backbottom = Utils.findRequiredViewAsType(source, R.id.backbottom, "field 'backbottom'", ImageView.class);
        target.youtube_close = Utils.findRequiredViewAsType(source, R.id.youtube_close, "field 'youtube_close'", ImageView.class);
        target.youtube_play_pause = Utils.findRequiredViewAsType(source, R.id.youtube_play_pause, "field 'youtube_play_pause'", ImageView.class);
        // The play button is fetched once as a plain View and then cast for the field, so the
        // field and the listener use the same view.
        View view = Utils.findRequiredView(source, R.id.floating_play, "field 'playButton' and method 'onPlayButtonClick'");
        target.playButton = Utils.castView(view, R.id.floating_play, "field 'playButton'", ImageView.class);
        playButtonView = view;
        // The debouncing listener forwards clicks to onPlayButtonClick while filtering out rapid
        // repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayButtonClick();
            }
        });
        target.lockScreenLayout = Utils.findRequiredViewAsType(source, R.id.lock_screen_layout, "field 'lockScreenLayout'", RelativeLayout.class);
        target.gray_layout = Utils.findRequiredViewAsType(source, R.id.gray_layout, "field 'gray_layout'", RelativeLayout.class);
        target.lock_title = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lock_title'", TextView.class);
        target.video_title_layout = Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'video_title_layout'", RelativeLayout.class);
        target.player_im = Utils.findRequiredViewAsType(source, R.id.youtube_player_im, "field 'player_im'", ImageView.class);
        target.player_path = Utils.findRequiredViewAsType(source, R.id.youtube_player_path, "field 'player_path'", TextView.class);
        target.player_type = Utils.findRequiredViewAsType(source, R.id.youtube_player_type, "field 'player_type'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.floatLayout = null;
        target.titleLayout = null;
        target.floatingTabWindow = null;
        target.youTubePlayerView = null;
        target.mv_bottom_bar = null;
        target.backSmallWindow = null;
        target.backbottom = null;
        target.youtube_close = null;
        target.youtube_play_pause = null;
        target.playButton = null;
        target.lockScreenLayout = null;
        target.gray_layout = null;
        target.lock_title = null;
        target.video_title_layout = null;
        target.player_im = null;
        target.player_path = null;
        target.player_type = null;

        // Clearing the listener drops the anonymous listener's reference to the target.
        playButtonView.setOnClickListener(null);
        playButtonView = null;

        this.target = null;
    }
}
