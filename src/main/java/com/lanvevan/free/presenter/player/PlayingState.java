package com.lanvevan.free.presenter.player;

/**
 * An item is loading or playing. One instance serves the whole app, so MvPlayerPresenter.isPlaying
 * can compare its state with it.
 */
public final class PlayingState extends PlayerState {

    private static final PlayingState INSTANCE = new PlayingState();

    private PlayingState() {
    }

    public static PlayingState getInstance() {
        return INSTANCE;
    }

    /**
     * Pauses the active player and the controls; play resumes from PausedState.
     */
    @Override
    public void pause() {
        moveTo(new PausedState());
        if (presenter.activePlayer != null) {
            presenter.activePlayer.stop();
        }
        if (presenter.smallVideoControl != null) {
            presenter.smallVideoControl.setPaused(true);
        }
        if (presenter.fullVideoControl != null && presenter.isFm()) {
            presenter.fullVideoControl.setPaused(true);
        }
        presenter.notifyPlayingStatusChanged();
    }
}
