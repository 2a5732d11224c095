/*
 * Binds FloatingRelatedWindow's recyclerMV and mEmptyLayout to the views with ids
 * floating_recycler and emptyLayout under source, and each lookup throws if its view is missing or
 * of another type. unbind() nulls both fields and the target, so calling it again throws
 * IllegalStateException.
 */
package com.lanvevan.free.view.floating;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.base.EmptyLayout;

public class FloatingRelatedWindow_ViewBinding<T extends FloatingRelatedWindow> implements Unbinder {
  protected T target;

  public FloatingRelatedWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerMV = Utils.findRequiredViewAsType(source, R.id.floating_recycler, "field 'recyclerMV'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerMV = null;
    target.mEmptyLayout = null;

    this.target = null;
  }
}
