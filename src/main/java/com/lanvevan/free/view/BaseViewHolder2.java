/*
 * Base for RecyclerView view holders that keeps an optional SearchAdapter and SearchBarWidget for
 * subclasses. The shorter constructors pass null for whichever of the two they are not given.
 */
package com.lanvevan.free.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvevan.free.view.search.adapter.SearchAdapter;
import com.lanvevan.free.view.widget.SearchBarWidget;

public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
  protected SearchAdapter adapter;
  protected SearchBarWidget widget;

  public BaseViewHolder2(View itemView) {
    this(itemView, null, null);
  }

  public BaseViewHolder2(View itemView, SearchAdapter adapter) {
    this(itemView, adapter, null);
  }

  public BaseViewHolder2(View itemView, SearchAdapter adapter,
                         SearchBarWidget widget) {
    super(itemView);
    this.adapter = adapter;
    this.widget = widget;
  }

  /**
   * The model is passed as Object, so each subclass decides which model type it accepts and
   * renders.
   */
  public abstract void bind(Object model);
}
