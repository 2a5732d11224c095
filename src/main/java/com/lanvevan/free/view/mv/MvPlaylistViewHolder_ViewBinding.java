/*
 * Binds the image, title, background layout and track-count views of a playlist card into an
 * MvPlaylistViewHolder. Taps on R.id.mv_playlist_item_container are sent to its onClick. Every
 * view is required, so a layout missing any of these ids throws during construction. unbind
 * reverses the work: it nulls the four fields, removes the container's listener and releases the
 * holder, throwing if it is called a second time.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class MvPlaylistViewHolder_ViewBinding<T extends MvPlaylistViewHolder> implements Unbinder {
  protected T target;

  private View containerView;

  public MvPlaylistViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_playlist_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_playlist_title, "field 'titleView'", TextView.class);
    target.bg_layout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bg_layout'", FrameLayout.class);
    target.tracksCount = Utils.findRequiredViewAsType(source, R.id.tracksCount, "field 'tracksCount'", TextView.class);
    // Kept in a field because unbind must remove the listener from this same view.
    view = Utils.findRequiredView(source, R.id.mv_playlist_item_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.titleView = null;
    target.bg_layout = null;
    target.tracksCount = null;

    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}
