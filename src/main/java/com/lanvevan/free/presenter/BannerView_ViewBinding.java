/*
 * Binds BannerView's autoFluctAdBanner field to the fluct_banner child of the given view, and
 * clears that field again on unbind.
 */
package com.lanvevan.free.presenter;

import android.view.View;

import butterknife.Unbinder;

import com.lanvevan.free.R;

import jp.fluct.fluctsdk.FluctAdBanner;

public class BannerView_ViewBinding<T extends BannerView> implements Unbinder {

	protected T target;

	public BannerView_ViewBinding(T target, View view) {
		this.target = target;

		// Throws if the view has no such child or if the child is not a FluctAdBanner.
		target.autoFluctAdBanner = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fluct_banner, "field 'autoFluctAdBanner'", FluctAdBanner.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.autoFluctAdBanner = null;
	}
}
