/*
 * Connects BigBannerHolder to its two banner views by id when constructed, and clears both fields
 * on unbind. The stored target marks the bindings as live.
 */
package com.lanvevan.free.view.mv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.presenter.BannerView;

public class BigBannerHolder_ViewBinding<T extends BigBannerHolder> implements Unbinder {
    protected T target;

    public BigBannerHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.banner_view1 = Utils.findRequiredViewAsType(source, R.id.banner_view1, "field 'banner_view1'", BannerView.class);
        target.banner_view2 = Utils.findRequiredViewAsType(source, R.id.banner_view2, "field 'banner_view2'", BannerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner_view1 = null;
        target.banner_view2 = null;
    }
}
