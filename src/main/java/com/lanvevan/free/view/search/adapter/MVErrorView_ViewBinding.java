/*
 * Binds MVErrorView's mvSearchErrorText to the TextView with id mv_search_error_text under the
 * given root, throwing if that view is missing or is not a TextView. unbind clears the field and
 * may run only once.
 */
package com.lanvevan.free.view.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class MVErrorView_ViewBinding<T extends MVErrorView> implements Unbinder {
  protected T target;

  public MVErrorView_ViewBinding(T target, View source) {
    this.target = target;

    target.mvSearchErrorText = Utils.findRequiredViewAsType(source, R.id.mv_search_error_text, "field 'mvSearchErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvSearchErrorText = null;
  }
}
