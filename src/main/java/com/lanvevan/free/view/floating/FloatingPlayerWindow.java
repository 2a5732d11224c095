/*
 * Shows the title and channel name of the presenter's current entity alongside a VideoControlView.
 * The text is refreshed on every UserPlayingEvent received while the view is attached to a window.
 * playerPresenter is not assigned in this class and is read without a null check, so it must be
 * set before the first event arrives.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ClearCacheEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.mv.VideoControlView;

public class FloatingPlayerWindow extends LinearLayout {
    private static final String TAG = FloatingPlayerWindow.class.getSimpleName();

    @BindView(R.id.video_control_container)
    VideoControlView videoControlView;
    @BindView(R.id.mv_float_title)
    TextView mv_float_title;
    @BindView(R.id.mv_float_artist)
    TextView mv_float_artist;
    RemoteConfigManager remoteConfig;
    MvPlayerPresenter playerPresenter;


    public FloatingPlayerWindow(Context context) {
        super(context);
    }

    public FloatingPlayerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingPlayerWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Subscribe
    public void onPlayPositionEvent(UserPlayingEvent event) {
        new StringBuilder("onPlayingEvent event:").append(event);
        refreshInfo();
    }

    @Subscribe
    public void onAdapterRefreshEvent(ClearCacheEvent event) {
    }

    /**
     * Registered only while attached, so a detached window ignores playback events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Leaves the previous text in place when there is no current entity or it has no snippet.
     * Otherwise the title line gets the snippet title and the artist line gets the channel title.
     */
    void refreshInfo() {
        MVEntity mvEntity = playerPresenter.currentEntity;
        if (mvEntity == null || mvEntity.getSnippet() == null) {
            return;
        }
        mv_float_title.setText(mvEntity.getSnippet().getTitle());
        String artist = mvEntity.getSnippet().getChannelTitle();
        mv_float_artist.setText(artist);
    }


}
