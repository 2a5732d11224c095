/*
 * A full-screen play/previous/next bar that drives the shared MV player presenter. After inflation
 * it binds its three buttons and asks the application component to inject into it. Each tap either
 * goes to the presenter's own next, previous or pause/play, or, when needReloadPlaylist says the
 * player must be fed again, passes the stored playlist with a stepped position and opens the
 * floating player. While attached to a window it listens on the event bus for UserPlayingEvent,
 * which keeps position and the play icon in step with the player. setPlaylist should run before
 * taps, because with no list a tap only asks mvPresenter to load FM tracks.
 */
package com.lanvevan.free.view.mv;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.StringUtils;

import java.util.List;

public class VideoFullControlView extends RelativeLayout {
    private static final String TAG = VideoFullControlView.class.getSimpleName();
    /**
     * Every click handler and the bus handler call into playPresenter, so it must be set before
     * any tap or event arrives.
     */
    MvPlayerPresenter playPresenter;
    MVPresenter mvPresenter;

    @BindView(R.id.play)
    ImageView playButton;
    @BindView(R.id.play_next)
    ImageView play_window_next;
    @BindView(R.id.play_previous)
    ImageView play_window_previous;

    /**
     * When true, this control treats its list as FM. That changes when the list is reloaded, which
     * playing events are accepted, and the list type passed to the player.
     */
    public boolean isFmControl;
    /**
     * Stays null until a non-empty list is given. An empty or null list never replaces one already
     * set.
     */
    private List<MVEntity> playlist;
    /**
     * Index into playlist of the current item. UserPlayingEvent updates it, and startPlay steps it
     * before passing it to the presenter.
     */
    private int position;

    public VideoFullControlView(Context context) {
        super(context);
    }

    public VideoFullControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoFullControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Binding must come after inflation so that the ids of the child buttons can be found.
        super.onFinishInflate();
        ButterKnife.bind(this);
        ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);
    }

    public void setPlaylist(List<MVEntity> playlist) {
        // Null or empty input is ignored and the previous list is kept.
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        this.playlist = playlist;
    }

    /**
     * true shows the play icon (tap to resume); false shows the stop icon.
     */
    public void setPaused(boolean isPaused) {

        playButton.setImageResource(isPaused ? R.mipmap.video_icon_play : R.mipmap.video_icon_stop);
    }

    @OnClick(R.id.play_next)
    public void onNextClick() {

        if (needReloadPlaylist()) {
            startPlay(1);
        } else {
            playPresenter.next();
        }
    }

    @OnClick(R.id.play_previous)
    public void onPreviousClick() {
        if (needReloadPlaylist()) {
            startPlay(-1);
        } else {
            playPresenter.previous();
        }
    }

    /**
     * When the player does not need the list again, the tap toggles play and pause. The icon is
     * set right away instead of waiting for the next UserPlayingEvent.
     */
    @OnClick(R.id.play)
    public void onPlayClick() {
        if (needReloadPlaylist()) {
            startPlay(0);
        } else {
            if (playPresenter.isPlayerActive()) {
                playPresenter.pause();
                playButton.setImageResource(R.mipmap.video_icon_play);
            } else {
                playPresenter.play();
                playButton.setImageResource(R.mipmap.video_icon_stop);
            }
        }
    }

    // The playlist has to be handed to the player again when the floating player is hidden
    // or when this control belongs to FM but the player is playing something else.
    private boolean needReloadPlaylist() {
        boolean isShowing = playPresenter.isFloatingShowing();
        return !isShowing || (isFmControl && !playPresenter.isFmPlaylist());
    }

    @Subscribe
    public void onPlayingEvent(UserPlayingEvent event) {

        // Accepts the event only when this control's FM flag matches the kind of playlist now
        // playing. An FM control therefore ignores position changes from another list, and a
        // non-FM control ignores FM ones.
        if (isFmControl == playPresenter.isFmPlaylist()) {
            position = event.position;
            playButton.setImageResource(playPresenter.isPlayerActive() ? R.mipmap.video_icon_stop : R.mipmap.video_icon_play);
        }
    }

    /**
     * offset is -1 (previous), 0 (same item) or 1 (next). Any other value does nothing.
     */
    private void startPlay(int offset) {


        if (playlist == null || playlist.size() <= 0) {

            // With no playlist, a tap asks for FM tracks instead of playing, and position is left
            // unchanged.
            mvPresenter.loadFmTracks();
        } else if (offset >= -1 && offset <= 1) {
            position = position + offset;
            // Stepping back from the first item wraps to the last one. Position 0 with offset -1
            // gives -1, which becomes size-1 (4 for a five-item list). Stepping on from the last
            // item wraps to the first.
            if (position == -1 || position > playlist.size()) {
                position = playlist.size() - 1;
            } else if (offset == 1 && position == playlist.size()) {
                position = 0;
            }
            // An FM control always sends "fm". Otherwise the presenter's current playlist type is
            // kept, with null turned into an empty string.
            String listType = isFmControl ? "fm" : StringUtils.nullToEmpty(playPresenter.playlistType);
            playPresenter.setPlaylist(playlist, position, listType);
            // The cast requires this view's context to be an Activity.
            playPresenter.showFloating((Activity) getContext(), true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach keeps bus events tied to the time the view
        // is on screen.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }
}
