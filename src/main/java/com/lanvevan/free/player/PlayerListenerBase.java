package com.lanvevan.free.player;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.Player;
import com.lanvevan.free.service.PlaybackController;

/**
 * Mp3Player casts its listener to Player.EventListener, OnPreparedListener and this class.
 * onCurrentSecond receives progress in seconds.
 */
public abstract class PlayerListenerBase
    implements
    Player.EventListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener,
    PlaybackController.PlaybackListener {
  public abstract void onCurrentSecond(float currentSecond);
}
