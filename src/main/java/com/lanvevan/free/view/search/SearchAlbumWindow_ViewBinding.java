/*
 * Looks up the views by id in source when constructed and writes them into the target's fields;
 * unbind sets those fields back to null.
 */
package com.lanvevan.free.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

/**
 * Binds SearchAlbumWindow's two lists. unbind may run only once; a second call throws.
 */
public class SearchAlbumWindow_ViewBinding<T extends SearchAlbumWindow> implements Unbinder {
  protected T target;

  public SearchAlbumWindow_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not a
    // RecyclerView.
    target.order_recyler = Utils.findRequiredViewAsType(source, R.id.order_recyler, "field 'order_recyler'", RecyclerView.class);
    target.albumRv = Utils.findRequiredViewAsType(source, R.id.albumRv, "field 'albumRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which is what makes a second unbind hit the
    // exception above.
    this.target = null;

    target.order_recyler = null;
    target.albumRv = null;
  }
}
