/*
 * Wires the views of a collection-list row into an MvPlaylistCollectionViewHolder and sends taps
 * on the row container to its onClick. The constructor looks up each required view by id and
 * stores it on the holder's fields. unbind clears those fields, detaches the click listener and
 * drops the holder, so it works once after construction.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class MvPlaylistCollectionViewHolder_ViewBinding<T extends MvPlaylistCollectionViewHolder> implements Unbinder {
  protected T target;

  private View containerView;

  public MvPlaylistCollectionViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.music_item_avatar, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.music_item_title, "field 'titleView'", TextView.class);
    target.moreIm = Utils.findRequiredViewAsType(source, R.id.moreIm, "field 'moreIm'", ImageView.class);
    target.tracksCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tracksCount'", TextView.class);
    // The container is kept in a field so unbind can remove the listener from this same view. The
    // DebouncingOnClickListener filters rapid repeat taps before they reach onClick.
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
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.titleView = null;
    target.moreIm = null;
    target.tracksCount = null;

    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}
