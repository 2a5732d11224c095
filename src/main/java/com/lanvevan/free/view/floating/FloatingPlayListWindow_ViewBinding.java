/*
 * Wires FloatingPlayListWindow's recyclerMV to the view with id floating_recycler under source,
 * and the lookup throws if that view is missing or of another type. unbind() clears the field and
 * the target, so a second call throws.
 */
package com.lanvevan.free.view.floating;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class FloatingPlayListWindow_ViewBinding<T extends FloatingPlayListWindow> implements Unbinder {
  protected T target;

  public FloatingPlayListWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerMV = Utils.findRequiredViewAsType(source, R.id.floating_recycler, "field 'recyclerMV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerMV = null;

    this.target = null;
  }
}
