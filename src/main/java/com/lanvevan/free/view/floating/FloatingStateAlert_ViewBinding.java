/*
 * Looks up, inside the given source view, every view the alert state needs and assigns it to the
 * target's package-visible fields, treating each lookup as required and checking its type. It also
 * attaches a debounced click listener on the play/pause image that calls onPlayButtonClick. unbind
 * undoes all of this: it clears each field, detaches the listener and drops the target, so a
 * second unbind throws.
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

public class FloatingStateAlert_ViewBinding<T extends FloatingStateAlert> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View playPauseView;

    public FloatingStateAlert_ViewBinding(final T target, View source) {
        this.target = target;

        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.floating_player_container, "field 'floatLayout'", FloatingLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleLayout'", RelativeLayout.class);
        target.floatingTabWindow = Utils.findRequiredViewAsType(source, R.id.floating_tab_window, "field 'floatingTabWindow'", FloatingTabWindow.class);
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.mv_bottom_bar = Utils.findRequiredViewAsType(source, R.id.mv_bottom_bar, "field 'mv_bottom_bar'", LinearLayout.class);
        target.backSmallWindow = Utils.findRequiredViewAsType(source, R.id.backSmallWindow, "field 'backSmallWindow'", ImageView.class);
        target.backbottom = Utils.findRequiredViewAsType(source, R.id.backbottom, "field 'backbottom'", ImageView.class);
        target.youtube_close = Utils.findRequiredViewAsType(source, R.id.youtube_close, "field 'youtube_close'", ImageView.class);
        // Looked up once as a plain View because it serves both the field and the click handler;
        // it is then cast for the field.
        playPauseView = Utils.findRequiredView(source, R.id.youtube_play_pause, "field 'youtube_play_pause' and method 'onPlayButtonClick'");
        target.youtube_play_pause = Utils.castView(playPauseView, R.id.youtube_play_pause, "field 'youtube_play_pause'", ImageView.class);
        // The debouncing listener collapses rapid repeat taps, so one burst of taps does not
        // toggle playback more than once.
        playPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlayButtonClick();
            }
        });
        target.lockScreenLayout = Utils.findRequiredViewAsType(source, R.id.lock_screen_layout, "field 'lockScreenLayout'", RelativeLayout.class);
        target.video_title_layout = Utils.findRequiredViewAsType(source, R.id.video_title_layout, "field 'video_title_layout'", RelativeLayout.class);
        target.gray_layout = Utils.findRequiredViewAsType(source, R.id.gray_layout, "field 'gray_layout'", RelativeLayout.class);
        target.lock_title = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lock_title'", TextView.class);
        target.player_im = Utils.findRequiredViewAsType(source, R.id.youtube_player_im, "field 'player_im'", ImageView.class);
        target.player_path = Utils.findRequiredViewAsType(source, R.id.youtube_player_path, "field 'player_path'", TextView.class);
        target.player_type = Utils.findRequiredViewAsType(source, R.id.youtube_player_type, "field 'player_type'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against running twice, since the fields and listener would already be gone.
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
        target.lockScreenLayout = null;
        target.video_title_layout = null;
        target.gray_layout = null;
        target.lock_title = null;
        target.player_im = null;
        target.player_path = null;
        target.player_type = null;

        // Detaches the listener so the view no longer holds a reference to the target through it.
        playPauseView.setOnClickListener(null);
        playPauseView = null;

        // Clearing the target last marks this binding as used up.
        this.target = null;
    }
}
