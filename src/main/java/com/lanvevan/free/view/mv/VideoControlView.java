/*
 * Provides the on-screen playback controls (play/pause, previous/next, seek, play mode, collect,
 * download, add-to-album and the audio/video switch) and keeps them in step with the shared
 * MvPlayerPresenter. initialize must run first: it binds views, injects the presenters, builds the
 * seek bar, registers this view on the presenter and subscribes to the event bus. Until then the
 * handlers return early. Taps act on the presenter directly or, when needReloadPlaylist says so,
 * rebuild its playlist from this view's own list via startPlay.
 */
package com.lanvevan.free.view.mv;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MessageEvent;
import com.lanvevan.free.event.SettingsChangedEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.youtubeplayer.TimeFormatter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The view listens to its own seek bar, so dragging updates the time label and releasing the thumb
 * seeks the player.
 */
public class VideoControlView
        extends LinearLayout
        implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = VideoControlView.class.getSimpleName();

    @BindView(R.id.mv_float_head)
    LinearLayout mv_float_head;

    @BindView(R.id.mv_float_foot)
    LinearLayout mv_float_foot;

    @BindView(R.id.play_previous)
    ImageView play_window_previous;

    @BindView(R.id.play_next)
    ImageView play_window_next;

    /**
     * The container is inflated, but the SeekBar inside it is created in initialize, so seekBar
     * stays null until then.
     */
    @BindView(R.id.play_progress)
    RelativeLayout seekBarContainer;
    private SeekBar seekBar;

    @BindView(R.id.play)
    ImageView playButton;

    @BindView(R.id.play_mode)
    ImageView modeView;

    @BindView(R.id.play_current_time)
    TextView currentTimeView;

    @BindView(R.id.play_total_time)
    TextView totalTimeView;

    @BindView(R.id.info_im)
    ImageView info_im;

    @BindView(R.id.download)
    ImageView downloadIm;

    @BindView(R.id.downloaded)
    ImageView downloadedIV;

    @BindView(R.id.downloading)
    ProgressBar downloadingView;

    @BindView(R.id.collect_im)
    ImageView collect_im;

    @BindView(R.id.add_album)
    ImageView addAlbum;

    @BindView(R.id.switch_im)
    ImageView switch_im;

    /**
     * These presenters are injected in initialize through the application's appComponent, so they
     * are null until it runs.
     */
    @Inject
    MVPresenter mvPresenter;

    @Inject
    MvPlayerPresenter playPresenter;

    @Inject
    DownloadPresenter downloadPresenter;

    /**
     * fmControl picks between the full (true) and small (false) roles and decides where
     * getCurrentItem reads the track. initialized blocks repeat setup and any use before setup.
     */
    private boolean fmControl;
    private boolean initialized;

    public VideoControlView(Context context) {
        super(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first call has any effect; a later call with a different flag is ignored, so the
     * role is fixed for the life of the view.
     */
    public final void initialize(boolean fmControl) {
        if (!initialized) {
            initialized = true;

            ButterKnife.bind(this);
            ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);

            // The seek bar is created in code with match-parent width and wrap-content height, and
            // this view listens to it.
            seekBar = new SeekBar(getContext());
            seekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            seekBar.setOnSeekBarChangeListener(this);
            seekBarContainer.addView(seekBar);

            this.fmControl = fmControl;
            // In fm mode the head and foot bars are hidden and this view becomes the presenter's
            // fullVideoControl. Otherwise the bars and the play-mode button are shown and it
            // becomes smallVideoControl.
            if (this.fmControl) {
                mv_float_head.setVisibility(GONE);
                mv_float_foot.setVisibility(GONE);
                playPresenter.fullVideoControl = this;
            } else {
                modeView.setVisibility(VISIBLE);
                mv_float_head.setVisibility(VISIBLE);
                mv_float_foot.setVisibility(VISIBLE);
                playPresenter.smallVideoControl = this;
            }

            info_im.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    InfoActivity.start(getContext());
                }
            });

            EventBusHelper.getInstance().register(this);
        }
    }

    /**
     * This local list is read only by startPlay to rebuild the presenter's playlist; it is
     * separate from playPresenter.playlist.
     */
    private List<MVEntity> playlist;

    /**
     * A null or empty list is ignored and the previous one is kept; a valid list also triggers
     * refresh.
     */
    public void setPlaylist(List<MVEntity> playlist) {
        if (playlist == null || playlist.isEmpty()) {
            new StringBuilder("invalid playlist:").append(playlist);
            return;
        }

        this.playlist = playlist;
        refresh();
    }

    public void setPaused(boolean isPaused) {
        new StringBuilder("setPaused").append(" isPaused:").append(isPaused);

        if (!initialized) {
            return;
        }

        // A paused player shows the play icon, a running one the stop icon.
        playButton.setImageResource(isPaused ? R.mipmap.video_icon_play : R.mipmap.video_icon_stop);
    }

    public void setDuration(int duration) {
        new StringBuilder("setDuration").append(":").append(duration);

        if (!initialized) {
            return;
        }

        // The bar's maximum and the total-time label both take this value, so values passed to
        // setProgress must use the same units.
        seekBar.setMax(duration);
        totalTimeView.setText(TimeFormatter.format(duration));
    }

    public void setProgress(int current) {
        if (!initialized) {
            return;
        }

        // SeekBar.setProgress also calls onProgressChanged, which writes the same value into the
        // current-time label.
        seekBar.setProgress(current);
        currentTimeView.setText(TimeFormatter.format(current));
    }

    @OnClick
    public void onNextClick() {
        if (!initialized) {
            return;
        }

        boolean reloadCheck = needReloadPlaylist();

        new StringBuilder("onNextClick").append(" needReloadPlaylist:").append(reloadCheck);

        // When the floating player is hidden, or an fm control faces a non-fm playlist,
        // startPlay(1) picks the next item from the local list. Otherwise the presenter advances
        // within its own list.
        if (needReloadPlaylist()) {
            startPlay(1);
        } else {
            playPresenter.next();
        }
    }

    @OnClick
    public void onPreviousClick() {
        if (!initialized) {
            return;
        }

        boolean reloadCheck = needReloadPlaylist();

        new StringBuilder("onPreviousClick").append(" needReloadPlaylist:").append(reloadCheck);

        // A reload steps back one item, wrapping from the first item to the last; otherwise the
        // presenter steps back.
        if (needReloadPlaylist()) {
            startPlay(-1);
        } else {
            playPresenter.previous();
        }
    }

    @OnClick
    public void onSwitchClicked() {
        if (!initialized) {
            return;
        }

        MVEntity entity = getCurrentItem();
        if (entity == null) {
            return;
        }

        // Only YouTube items reload, and only while online MP3 is allowed: reload(false) when the
        // player is hidden, reload(true) when it is visible. The switch icon is refreshed whenever
        // a current item exists.
        if (playPresenter.isOnlineMp3Allowed() && entity.isYoutube()) {
            if (playPresenter.isPlayerHidden) {
                playPresenter.reload(false);
            } else {
                playPresenter.reload(true);
            }
        }

        updateSwitchState();
    }

    @OnClick
    public void onViewClicked() {
        if (!initialized) {
            return;
        }

        MVEntity item = getCurrentItem();
        if (item == null) {
            return;
        }

        // Toggles the item's collected flag, converts it to a Collection and hands it to the
        // presenter with index -1. A toast appears only when the new state is collected, not on
        // removal.
        item.setCollection(!item.getCollection());
        Collection collection = MvConverter.toCollection(item);
        playPresenter.addCollection(collection, -1);
        if (collection.getCollection()) {
            ToastUtils.show(getContext().getString(R.string.collection_succeed), getContext());
        }
    }

    @OnClick
    public void onAddAlbumClick() {
        if (!initialized) {
            return;
        }

        MVEntity track = getCurrentItem();
        if (track == null) {
            return;
        }

        // If the menu dialog cannot be shown, MainActivity is launched with "ALERT" and the
        // presenter's current entity instead. In fm mode the track shown here comes from
        // mvPresenter.fmTracks, so it can differ from that entity.
        try {
            new MenuDialog(getContext(), track).show();
        } catch (Exception e) {
            MainActivity.launch(getContext(), "ALERT", playPresenter.currentEntity);
        }
    }

    @OnClick(R.id.lock_im)
    public void onLockClick() {
        if (!initialized) {
            return;
        }

        // Inside an Activity with no floating player showing, needReloadPlaylist is true, so
        // onPlayClick starts playback through startPlay(0) before the lock message is posted.
        if (!playPresenter.isFloatingShowing() && getContext() instanceof Activity) {
            onPlayClick();
        }

        EventBusHelper.getInstance().post(new MessageEvent("lockScreen"));
    }

    @OnClick
    public void onPlayModeClick() {
        if (!initialized) {
            return;
        }

        // Modes cycle 1 to 2, 2 to 3 and 3 back to 1, except that an fm playlist goes from 2
        // straight back to 1.
        int oldPlayMode = playPresenter.playMode;
        int newPlayMode = oldPlayMode;
        new StringBuilder("onPlayModeClick").append(" current mode:").append(oldPlayMode);
        // 1: order, 2: single, 3: random
        switch (oldPlayMode) {
            case 1:
                newPlayMode = 2;
                modeView.setImageResource(R.mipmap.video_icon_play_single);
                break;

            case 2:
                if (playPresenter.isFmPlaylist()) {
                    newPlayMode = 1;
                    modeView.setImageResource(R.mipmap.video_icon_play_order);
                } else {
                    newPlayMode = 3;
                    modeView.setImageResource(R.mipmap.video_icon_play_random);

                    // Entering random mode shuffles the presenter's own list in place and restarts
                    // it from index 0 under the same playlist type. A null or empty list returns
                    // before playMode and the stored setting are written.
                    List<MVEntity> randomList = playPresenter.playlist;
                    if (randomList == null || randomList.isEmpty()) {
                        return;
                    }

                    Collections.shuffle(randomList);
                    playPresenter.setPlaylist(randomList, 0,
                            StringUtils.safeString(playPresenter.playlistType));
                    playPresenter.show();
                    playPresenter.postUserPlayingEvent();
                }
                break;

            case 3:
                newPlayMode = 1;
                modeView.setImageResource(R.mipmap.video_icon_play_order);
                break;
        }

        new StringBuilder("setPlayMode:").append(newPlayMode);
        playPresenter.playMode = newPlayMode;
        // The chosen mode is kept on the presenter and persisted in its settings under a fixed
        // key.
        playPresenter.settings.putInt("B0F499FC0F9287EA82135C1C4F18196B", newPlayMode);
    }

    @OnClick
    public void onPlayClick() {
        if (!initialized) {
            return;
        }

        boolean reloadCheck = needReloadPlaylist();

        new StringBuilder("onPlayClick").append(" needReloadPlaylist:").append(reloadCheck);

        // Without a reload the button toggles: an active player is paused and shows the play icon;
        // otherwise playback resumes and shows the stop icon.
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

    @OnClick
    public void onDownloadClicked() {
        if (!initialized) {
            return;
        }

        // The view switches to the in-progress indicator only when requestDownload accepts the
        // item; later states are shown by onDownloadEvent through updateDownloadState.
        if (downloadPresenter.requestDownload(getCurrentItem(), true)) {
            ToastUtils.show(getResources().getString(R.string.downloading), getContext());
            downloadingView.setVisibility(VISIBLE);
            downloadIm.setVisibility(GONE);
            downloadedIV.setVisibility(GONE);
        }
    }

    /**
     * Returns true when no floating player is showing, or when this is the fm control and the
     * presenter is not on an fm playlist. For example, an fm control with the floating player
     * shown and an ordinary playlist gives true, so its taps restart from this view's own list.
     */
    private boolean needReloadPlaylist() {
        boolean isFloatingShowing = playPresenter.isFloatingShowing();

        new StringBuilder("needReloadPlaylist").append(" isShowing:").append(isFloatingShowing)
                .append(" mIsFmControl:").append(fmControl)
                .append(" mPlayPresenter.isFmPlaying():").append(playPresenter.isFmPlaylist());

        return !isFloatingShowing
                || (fmControl && !playPresenter.isFmPlaylist());
    }

    /**
     * Every bus handler does nothing until initialize has run; this one re-reads all presenter
     * state.
     */
    @com.squareup.otto.Subscribe
    public void onPlayingEvent(UserPlayingEvent event) {
        if (!initialized) {
            return;
        }

        new StringBuilder("onPlayingEvent").append(" event:").append(event);

        refresh();
    }

    @com.squareup.otto.Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        if (!initialized) {
            return;
        }

        updateCollectState();
    }

    @com.squareup.otto.Subscribe
    public void onPlayerStateEvent(SettingsChangedEvent event) {
        if (!initialized) {
            return;
        }

        updateDownloadState();
        updateSwitchState();
    }

    @com.squareup.otto.Subscribe
    public void onDownloadEvent(DownloadEvent event) {
        if (!initialized) {
            return;
        }

        MVEntity entity = getCurrentItem();
        // Only events for the track shown here are handled, matched by comparing its id with the
        // event entity's MV id; a track without an id ignores all events.
        if (entity == null || entity.getId() == null
                || !entity.getId().equals(event.entity.getMvEntityId())) {
            return;
        }

        new StringBuilder("onDownloadEvent: ").append("state: ").append(event.state).append("  MV:").append(entity.getSnippet().getTitle());

        updateDownloadState();
    }

    private int mPosition;

    /**
     * Copies playPresenter.playIndex into mPosition, which getCurrentItem reads in fm mode and
     * startPlay offsets from, then updates the play icon and the download, collect and switch
     * views.
     */
    public final void refresh() {
        if (!initialized) {
            return;
        }

        mPosition = playPresenter.playIndex;
        setPaused(!playPresenter.isPlayerActive());
        updateDownloadState();
        updateCollectState();
        updateSwitchState();
    }

    private void updateSwitchState() {
        MVEntity entity = getCurrentItem();
        if (entity == null) {
            return;
        }

        // The switch reads as on when the presenter cannot play the entity. It is enabled only for
        // non-MP3 items that are cached locally or have a cached online MP3 while online MP3 is
        // allowed; && binds tighter than ||.
        boolean switchOn = !playPresenter.canPlay(entity);

        boolean enabled = !entity.isMp3()
                && (playPresenter.isOnlineMp3Allowed()
                && MvPlayerPresenter.isOnlineMp3Cached(entity)
                || playPresenter.isCachedLocally(entity));

        switch_im.setEnabled(enabled);
        switch_im.setImageResource(switchOn ? R.mipmap.icon_mv_selected : R.mipmap.icon_mv_default);
    }

    private void updateDownloadState() {
        MVEntity entity = getCurrentItem();

        // With no item, downloads turned off, or an item that is neither playable nor covered by
        // online MP3, all download indicators hide and add-to-album shows instead.
        if (entity == null
                || !playPresenter.isDownloadingAllowed()
                || (!playPresenter.isOnlineMp3Allowed() && !playPresenter.canPlay(entity))) {
            addAlbum.setVisibility(VISIBLE);
            downloadingView.setVisibility(GONE);
            downloadIm.setVisibility(GONE);
            downloadedIV.setVisibility(GONE);
            return;
        }

        // Update download status
        DownloadPresenter.DownloadState state = downloadPresenter.getDownloadState(entity.getId());
        // Each of the three handled states shows one indicator, and add-to-album is hidden once a
        // download state applies.
        switch (state) {
            case IDLE:
                downloadIm.setVisibility(VISIBLE);
                downloadingView.setVisibility(GONE);
                downloadedIV.setVisibility(GONE);
                break;
            case DOWNLOADING:
                downloadingView.setVisibility(VISIBLE);
                downloadIm.setVisibility(GONE);
                downloadedIV.setVisibility(GONE);
                break;
            case DOWNLOADED:
                downloadingView.setVisibility(GONE);
                downloadIm.setVisibility(GONE);
                downloadedIV.setVisibility(VISIBLE);
                break;
        }
        addAlbum.setVisibility(GONE);
    }

    private void updateCollectState() {
        MVEntity entity = getCurrentItem();
        if (entity == null) {
            return;
        }

        // Collect state
        boolean collected = playPresenter.isCollected(entity.getId());
        // Writing the presenter's answer back onto the entity lets onViewClicked toggle from the
        // current value.
        entity.setCollection(collected);
        collect_im.setImageResource(collected ? R.mipmap.icon_collecting : R.mipmap.icon_collect);
    }

    private MVEntity getCurrentItem() {
        // In fm mode the track is fmTracks at mPosition, with null for a missing list or an index
        // outside 0 to size - 1; otherwise it is the presenter's current entity.
        if (fmControl) {
            List<MVEntity> tracks = mvPresenter.fmTracks;
            return (tracks == null || tracks.isEmpty() || mPosition < 0 || mPosition >= tracks.size())
                    ? null
                    : tracks.get(mPosition);
        } else {
            return playPresenter.currentEntity;
        }
    }

    private void startPlay(int offset) {
        // With no local list, fm tracks are requested from mvPresenter and nothing plays yet.
        if (playlist == null || playlist.size() <= 0) {
            mvPresenter.loadFmTracks();
            return;
        }
        Analytics.logEvent("fm_list");
        new StringBuilder("startPlay").append(" offset:").append(offset)
                .append(" mPosition:").append(mPosition)
                .append(" mPlaylist.size:").append(playlist.size());

        // Only the offsets -1, 0 and 1 are accepted.
        if (offset < -1 || offset > 1) {
            new StringBuilder("invalid offset:").append(offset);
            return;
        }

        // Stepping back from 0 wraps to the last index: with size 5, position 0 and offset -1 give
        // 4; stepping on from the last index wraps to 0. A position above size also becomes the
        // last index.
        mPosition += offset;
        if (mPosition == -1 || mPosition > playlist.size()) {
            mPosition = playlist.size() - 1;
        } else if (offset == 1 && mPosition == playlist.size()) {
            mPosition = 0;
        }

        // Fm controls always label the list "fm"; others reuse the presenter's playlist type
        // through safeString.
        String category = fmControl ? "fm"
                : StringUtils.safeString(playPresenter.playlistType);

        playPresenter.setPlaylist(playlist, mPosition, category);
        // The cast requires the view to sit in an Activity context.
        playPresenter.showFloating((Activity) getContext(), true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike, so the label follows the thumb
        // while dragging.
        currentTimeView.setText(TimeFormatter.format(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens once, on release, rather than on each drag step.
        playPresenter.seekTo(seekBar.getProgress());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus delivery follows window attachment: events are received while the view is attached,
        // and unregistering on detach stops them.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }

}
