package com.lanvevan.free.ad;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.view.BaseViewHolder2;

/**
 * An AdMob native express row for an ExpressAdItem slot. The first bind gives the view the
 * LIST_EXPRESS unit and a full-width size and loads it; later binds keep the loaded ad. The row
 * shows only once an ad has loaded.
 */
public class NativeExpressAdViewHolder extends BaseViewHolder2 {
    private final NativeExpressAdView adView;

    public NativeExpressAdViewHolder(View itemView) {
        super(itemView);
        this.adView = (NativeExpressAdView) itemView;
    }

    @Override
    public void bind(Object item) {
        if (adView.getAdUnitId() != null) {
            return;
        }
        AdPresenter adPresenter = ((MainApplication) adView.getContext().getApplicationContext()).adPresenter;
        adView.setAdUnitId(adPresenter.getAdPlacement(AdPresenter.AdType.LIST_EXPRESS));
        // The row's height is already fixed by its layout params; the ad fills the screen width.
        int heightDp = DisplayUtils.pxToDp(adView.getLayoutParams() != null ? adView.getLayoutParams().height : 0);
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, heightDp));
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AnalyticsLogger.log("loaded_admob_express");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AnalyticsLogger.log("error_admob_express_" + errorCode);
                adView.setVisibility(View.GONE);
            }
        });
        AnalyticsLogger.log("loading_admob_express");
        adView.loadAd(AdRequestFactory.newAdRequest());
    }
}
