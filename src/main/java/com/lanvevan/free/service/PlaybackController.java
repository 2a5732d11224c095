/*
 * Declares the operations a video player back end offers: starting an MVEntity at a progress and
 * size, play, stop and seek control, status and error queries, listener registration and release.
 */
package com.lanvevan.free.service;

import com.lanvevan.free.entity.mv.MVEntity;

public abstract interface PlaybackController
{
  public abstract boolean isPlaying();
  
  public abstract boolean isBuffering();
  
  /**
   * The entity, a start progress and a video size string are passed through. Their units are set
   * by each implementation.
   */
  public abstract void playVideo(MVEntity entity, int progress, String videoSize);
  
  public abstract void setPrepared(boolean prepared);
  
  public abstract void stop();
  
  public abstract void play();
  
  public abstract int getCurrentProgress();
  
  public abstract long getDuration();
  
  public abstract String getState();
  
  public abstract void addListener(PlaybackListener listener);
  
  public abstract void seekTo(int progress);
  
  public abstract void release();
  
  public abstract String getPlayerType();
  
  public abstract String getErrorMessage();
  
  /**
   * Declares no methods, so addListener accepts any implementation of it.
   */
  public static abstract interface PlaybackListener {}
}
