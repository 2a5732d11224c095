/*
 * Looks up the required R.id.banner_view as a BannerView and stores it on a TinyBannerHolder.
 * unbind clears that field and the holder reference; a second unbind throws IllegalStateException.
 */
package com.lanvevan.free.view.mv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.presenter.BannerView;

public class TinyBannerHolder_ViewBinding<T extends TinyBannerHolder> implements Unbinder {
  protected T target;

  public TinyBannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a BannerView.
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner_view = null;

    this.target = null;
  }
}
