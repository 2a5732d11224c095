package com.lanvevan.free.player;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.u;
import com.lanvevan.free.service.PlaybackController;

/**
 * Mp3Player casts its listener to u.a_2, OnPreparedListener and this class. setVolume receives
 * progress in seconds.
 */
public abstract class PlayerListenerBase extends u.a_2
    implements
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener,
    PlaybackController.PlaybackListener {
  public abstract void setVolume(float value);
}
