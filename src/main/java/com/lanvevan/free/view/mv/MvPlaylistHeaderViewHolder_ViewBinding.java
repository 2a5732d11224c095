/*
 * Attaches the title, image and back views of a header row to an MvPlaylistHeaderViewHolder and
 * forwards back-button taps to onBackClick. The back view is looked up once and used both as the
 * backView field, after a cast to ImageView, and as the click source. That source is remembered so
 * unbind can detach it. unbind nulls the fields and the holder, and throws if it is called again.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class MvPlaylistHeaderViewHolder_ViewBinding<T extends MvPlaylistHeaderViewHolder> implements Unbinder {
  protected T target;

  private View backClickView;

  public MvPlaylistHeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_playlist_header_title, "field 'titleView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_playlist_header_image, "field 'imageView'", ImageView.class);
    // findRequiredView throws, naming both the field and the method, when the layout has no
    // R.id.back view.
    view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onBackClick'");
    target.backView = Utils.castView(view, R.id.back, "field 'backView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.imageView = null;
    target.backView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
