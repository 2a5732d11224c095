/*
 * Assigns the youtube_player view into FloatingStateHide as a required, type-checked lookup.
 * unbind clears that field and then the target, so a second unbind throws.
 */
package com.lanvevan.free.view.floating;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateHide_ViewBinding<T extends FloatingStateHide> implements Unbinder {
    protected T target;

    public FloatingStateHide_ViewBinding(T target, View source) {
        this.target = target;

        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.youTubePlayerView = null;

        this.target = null;
    }
}
