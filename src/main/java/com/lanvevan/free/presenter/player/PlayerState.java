package com.lanvevan.free.presenter.player;

/**
 * State machine of MvPlayerPresenter. Commands (play, pause, next, previous, show, close) come
 * from the presenter; events (onReady, onPlaying, onEnded...) come from the player listeners. Each
 * state decides what a command or event does and which state follows; moveTo enters the next
 * state, which tells the observer.
 * IdleState: nothing playing (start, or after close). PlayingState: an item is loading or
 * playing. PausedState: the current item is paused and resumes where it was.
 */
public abstract class PlayerState {

    // A YouTube item that stays unstarted this many times is reported by unstartedStopTask.
    static final int MAX_UNSTARTED = 3;
    static final long UNSTARTED_RETRY_DELAY = 3000L;
    static final long BUFFERING_RETRY_DELAY = 10000L;

    MvPlayerPresenter presenter;
    PlayerStateObserver observer;

    public interface PlayerStateObserver {

        void onStateChanged(PlayerState state);
    }

    /**
     * The machine starts idle.
     */
    public static PlayerState create(MvPlayerPresenter presenter, PlayerStateObserver observer) {
        PlayerState state = new IdleState();
        state.presenter = presenter;
        state.observer = observer;
        return state;
    }

    public void enter() {
        observer.onStateChanged(this);
    }

    final void moveTo(PlayerState next) {
        next.presenter = presenter;
        next.observer = observer;
        next.enter();
    }

    /**
     * Plays the item at position, or the current item for -1, from the start.
     */
    final void playItem(int position) {
        moveTo(PlayingState.getInstance());
        presenter.playAt(position, position == -1 ? -1 : presenter.playIndex, true);
    }

    public void next() {
        moveTo(PlayingState.getInstance());
        presenter.playNext();
    }

    public void previous() {
        moveTo(PlayingState.getInstance());
        presenter.playPrevious();
    }

    public void pause() {
    }

    public void play() {
    }

    public void show(int position) {
        if (presenter.playlist != null && !presenter.playlist.isEmpty()) {
            playItem(position);
        }
    }

    /**
     * Stops and releases both players and hides the window. The list and the current item stay.
     */
    public void close() {
        presenter.mainHandler.removeCallbacks(presenter.bufferingRetryTask);
        presenter.stop();
        if (presenter.floatingWindow != null) {
            presenter.floatingWindow.hide();
        }
        moveTo(new IdleState());
    }

    public void onReady() {
    }

    /**
     * Skips to the next item when the list has one; a single item stops.
     */
    public void onError(int code) {
        if (presenter.playlist != null && presenter.playlist.size() > 1) {
            next();
        } else {
            presenter.stop();
            moveTo(new IdleState());
        }
    }

    /**
     * Play mode 2 repeats the item; the other modes go on with the list. The move is posted, so
     * the listener that reported the end still reads the ended item as current; a state left in
     * the meantime (pause, close) does not move.
     */
    public void onEnded() {
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.playerState != PlayerState.this) {
                    return;
                }
                if (presenter.playMode == 2) {
                    playItem(presenter.playIndex);
                } else {
                    next();
                }
            }
        });
    }

    public void onIdle() {
    }

    public void onUnloaded() {
    }

    /**
     * Retries the start later; after MAX_UNSTARTED tries the stall is reported.
     */
    public void onUnstarted() {
        presenter.unstartCount++;
        presenter.restartUnstartedRetry(UNSTARTED_RETRY_DELAY);
        if (presenter.unstartCount >= MAX_UNSTARTED) {
            presenter.mainHandler.post(presenter.unstartedStopTask);
        }
    }

    public void onPlaying() {
        presenter.unstartCount = 0;
        presenter.floatingWindow.removeCallbacks(presenter.unstartedRetryTask);
        presenter.mainHandler.removeCallbacks(presenter.bufferingRetryTask);
        if (!(this instanceof PlayingState)) {
            moveTo(PlayingState.getInstance());
            presenter.notifyPlayingStatusChanged();
        }
    }

    public void onPaused() {
        presenter.mainHandler.removeCallbacks(presenter.bufferingRetryTask);
        if (this instanceof PlayingState) {
            moveTo(new PausedState());
            presenter.notifyPlayingStatusChanged();
        }
    }

    /**
     * A load that stays buffering is retried once BUFFERING_RETRY_DELAY passes.
     */
    public void onBuffering() {
        presenter.mainHandler.removeCallbacks(presenter.bufferingRetryTask);
        presenter.mainHandler.postDelayed(presenter.bufferingRetryTask, BUFFERING_RETRY_DELAY);
    }

    // A cued video waits for a play call.
    public void onCued() {
        if (this instanceof PlayingState && presenter.activePlayer != null) {
            presenter.activePlayer.play();
        }
    }

    /**
     * Nothing loaded yet, or closed: play starts the current item.
     */
    static final class IdleState extends PlayerState {

        @Override
        public void play() {
            if (presenter.currentEntity != null) {
                playItem(-1);
            }
        }
    }

    /**
     * Paused: play resumes the current item where it stopped.
     */
    static final class PausedState extends PlayerState {

        @Override
        public void play() {
            moveTo(PlayingState.getInstance());
            presenter.startPlayback();
        }
    }
}
