/*
 * Binds FloatingPlayerWindow's three view fields to the views with ids video_control_container,
 * mv_float_title and mv_float_artist under source. Each lookup throws if its view is missing or of
 * another type. unbind() nulls all three fields and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.lanvevan.free.view.floating;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.mv.VideoControlView;

public class FloatingPlayerWindow_ViewBinding<T extends FloatingPlayerWindow> implements Unbinder {
  protected T target;

  public FloatingPlayerWindow_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised by a failed lookup.
    target.videoControlView = Utils.findRequiredViewAsType(source, R.id.video_control_container, "field 'videoControlView'", VideoControlView.class);
    target.mv_float_title = Utils.findRequiredViewAsType(source, R.id.mv_float_title, "field 'mv_float_title'", TextView.class);
    target.mv_float_artist = Utils.findRequiredViewAsType(source, R.id.mv_float_artist, "field 'mv_float_artist'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoControlView = null;
    target.mv_float_title = null;
    target.mv_float_artist = null;

    this.target = null;
  }
}
