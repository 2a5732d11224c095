/*
 * Binds a VideoControlView to the child views under a given root, in the manner of ButterKnife.
 * The constructor looks up each required view by id, casts it and stores it in the target's field,
 * and gives each clickable view a DebouncingOnClickListener that calls one handler on the target.
 * It keeps those clickable views in its own fields so that unbind can later detach their
 * listeners. Call the constructor once and unbind at most once: unbind clears the target's view
 * fields, removes the listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class VideoControlView_ViewBinding<T extends VideoControlView> implements Unbinder {
  /**
   * Holds the bound view until unbind sets it to null. A null value here is how unbind tells that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Only views that got a click listener are kept here, so that unbind can remove those listeners.
   * Views without a handler are stored only in the target's fields.
   */
  private View playModeView;

  private View playView;

  private View playNextView;

  private View playPreviousView;

  private View addAlbumView;

  private View collectView;

  private View downloadView;

  private View switchView;

  /**
   * The target has no field for this view, so this reference is the only way unbind can reach it.
   */
  private View lockView;

  /**
   * Utils.findRequiredView fails when an id is missing from source, and the quoted description
   * names the field or method in that error. The same local view is reused for each clickable
   * lookup before it is copied into its own field.
   */
  public VideoControlView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play_mode, "field 'modeView' and method 'onPlayModeClick'");
    target.modeView = Utils.castView(view, R.id.play_mode, "field 'modeView'", ImageView.class);
    playModeView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick. The handler reads the final target captured here, not this.target, so it still
    // reaches the target until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playButton' and method 'onPlayClick'");
    target.playButton = Utils.castView(view, R.id.play, "field 'playButton'", ImageView.class);
    playView = view;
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
    view = Utils.findRequiredView(source, R.id.add_album, "field 'addAlbum' and method 'onAddAlbumClick'");
    target.addAlbum = Utils.castView(view, R.id.add_album, "field 'addAlbum'", ImageView.class);
    addAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAlbumClick();
      }
    });
    // These three views have no click handler. They are looked up and cast in one step and are not
    // kept in this binding.
    target.seekBarContainer = Utils.findRequiredViewAsType(source, R.id.play_progress, "field 'seekBarContainer'", RelativeLayout.class);
    target.totalTimeView = Utils.findRequiredViewAsType(source, R.id.play_total_time, "field 'totalTimeView'", TextView.class);
    target.currentTimeView = Utils.findRequiredViewAsType(source, R.id.play_current_time, "field 'currentTimeView'", TextView.class);
    // The collect icon is sent to the generic onViewClicked handler, not to a handler with a
    // collect name.
    view = Utils.findRequiredView(source, R.id.collect_im, "field 'collect_im' and method 'onViewClicked'");
    target.collect_im = Utils.castView(view, R.id.collect_im, "field 'collect_im'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'downloadIm' and method 'onDownloadClicked'");
    target.downloadIm = Utils.castView(view, R.id.download, "field 'downloadIm'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    target.downloadingView = Utils.findRequiredViewAsType(source, R.id.downloading, "field 'downloadingView'", ProgressBar.class);
    target.downloadedIV = Utils.findRequiredViewAsType(source, R.id.downloaded, "field 'downloadedIV'", ImageView.class);
    target.info_im = Utils.findRequiredViewAsType(source, R.id.info_im, "field 'info_im'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.switch_im, "field 'switch_im' and method 'onSwitchClicked'");
    target.switch_im = Utils.castView(view, R.id.switch_im, "field 'switch_im'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClicked();
      }
    });
    target.mv_float_head = Utils.findRequiredViewAsType(source, R.id.mv_float_head, "field 'mv_float_head'", LinearLayout.class);
    target.mv_float_foot = Utils.findRequiredViewAsType(source, R.id.mv_float_foot, "field 'mv_float_foot'", LinearLayout.class);
    // The lock icon only gets a click handler and no target field. Unbind therefore only clears
    // its listener.
    view = Utils.findRequiredView(source, R.id.lock_im, "method 'onLockClick'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the target, including views that had no listener.
    target.modeView = null;
    target.playButton = null;
    target.play_window_next = null;
    target.play_window_previous = null;
    target.addAlbum = null;
    target.seekBarContainer = null;
    target.totalTimeView = null;
    target.currentTimeView = null;
    target.collect_im = null;
    target.downloadIm = null;
    target.downloadingView = null;
    target.downloadedIV = null;
    target.info_im = null;
    target.switch_im = null;
    target.mv_float_head = null;
    target.mv_float_foot = null;

    // Each listener holds the target. Removing it stops clicks on a view that is still alive from
    // calling a target whose views are gone.
    playModeView.setOnClickListener(null);
    playModeView = null;
    playView.setOnClickListener(null);
    playView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playPreviousView.setOnClickListener(null);
    playPreviousView = null;
    addAlbumView.setOnClickListener(null);
    addAlbumView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    lockView.setOnClickListener(null);
    lockView = null;
  }
}
