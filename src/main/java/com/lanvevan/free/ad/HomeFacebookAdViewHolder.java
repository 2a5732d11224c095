package com.lanvevan.free.ad;

import android.view.View;

import com.lanvevan.free.view.BaseViewHolder2;

/**
 * A Facebook native ad row for a HomeAdItem slot. The row collapses when the item holds no
 * Facebook ad.
 */
public class HomeFacebookAdViewHolder extends BaseViewHolder2 {

    public HomeFacebookAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object item) {
        boolean shown = item instanceof NativeAd && ((NativeAd) item).ad instanceof com.facebook.ads.NativeAd
                && NativeAdBinder.bind(itemView, item);
        NativeAdBinder.setShown(itemView, shown);
    }
}
