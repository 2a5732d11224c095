/*
 * Binds a VideoFullControlView's play, next and previous buttons in the manner of ButterKnife.
 * Each button is stored in the target's field and given a debouncing click listener that calls the
 * matching handler. unbind nulls those fields, removes the listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class VideoFullControlView_ViewBinding<T extends VideoFullControlView> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View playView;

  private View playNextView;

  private View playPreviousView;

  public VideoFullControlView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play, "field 'playButton' and method 'onPlayClick'");
    target.playButton = Utils.castView(view, R.id.play, "field 'playButton'", ImageView.class);
    playView = view;
    // The listener captures the final target parameter, so taps reach the view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'play_window_next' and method 'onNextClick'");
    target.play_window_next = Utils.castView(view, R.id.play_next, "field 'play_window_next'", ImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_previous, "field 'play_window_previous' and method 'onPreviousClick'");
    target.play_window_previous = Utils.castView(view, R.id.play_previous, "field 'play_window_previous'", ImageView.class);
    playPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes any later call fail at the null check.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.play_window_next = null;
    target.play_window_previous = null;

    // Each listener holds the target, so detaching them stops taps from reaching a view that has
    // been unbound.
    playView.setOnClickListener(null);
    playView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playPreviousView.setOnClickListener(null);
    playPreviousView = null;
  }
}
