/*
 * Butter Knife binding for SearchVideoWindow. The constructor finds each required view in the
 * source and assigns it to the matching field. It also wires the collection row to onViewClicked
 * through a debouncing click listener. unbind clears those fields and the row's listener, and may
 * run only once. The row view is kept in its own field so unbind can still reach it after target
 * is released.
 */
package com.lanvevan.free.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class SearchVideoWindow_ViewBinding<T extends SearchVideoWindow> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View videoCollectionItemView;

  public SearchVideoWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same view serves both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.video_collection_item, "field 'videoCollectionItem' and method 'onViewClicked'");
    target.videoCollectionItem = Utils.castView(view, R.id.video_collection_item, "field 'videoCollectionItem'", LinearLayout.class);
    videoCollectionItemView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open the playlist twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.order_recyler = Utils.findRequiredViewAsType(source, R.id.order_recyler, "field 'order_recyler'", RecyclerView.class);
    target.time_recyler = Utils.findRequiredViewAsType(source, R.id.time_recyler, "field 'time_recyler'", RecyclerView.class);
    target.select_recyler = Utils.findRequiredViewAsType(source, R.id.select_recyler, "field 'select_recyler'", RecyclerView.class);
    target.youtubeRv = Utils.findRequiredViewAsType(source, R.id.youtubeRv, "field 'youtubeRv'", RecyclerView.class);
    target.time_filter_layout = Utils.findRequiredViewAsType(source, R.id.time_filter_layout, "field 'time_filter_layout'", LinearLayout.class);
    target.select_filter_layout = Utils.findRequiredViewAsType(source, R.id.select_filter_layout, "field 'select_filter_layout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_playlist_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_playlist_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCollectionItem = null;
    target.order_recyler = null;
    target.time_recyler = null;
    target.select_recyler = null;
    target.youtubeRv = null;
    target.time_filter_layout = null;
    target.select_filter_layout = null;
    target.imageView = null;
    target.titleView = null;

    // Removing the listener drops the anonymous class's hold on target, so the row no longer keeps
    // the window reachable.
    videoCollectionItemView.setOnClickListener(null);
    videoCollectionItemView = null;
  }
}
