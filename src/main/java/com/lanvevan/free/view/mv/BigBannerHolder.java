/*
 * List row that holds one or two banner ad views sharing a single ad unit id. The views are looked
 * up with ButterKnife when the holder is built, and bind ignores its argument. Each bind starts
 * the first banner with auto-loading on. It also turns on the second banner when the screen is
 * wide enough for both.
 */
package com.lanvevan.free.view.mv;

import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvevan.free.R;
import com.lanvevan.free.presenter.BannerView;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.view.BaseViewHolder2;

public class BigBannerHolder extends BaseViewHolder2 {
    final String adUnitId;
    @BindView(R.id.banner_view1)
    BannerView banner_view1;
    @BindView(R.id.banner_view2)
    BannerView banner_view2;

    public BigBannerHolder(View itemView, String adUnitId) {
        super(itemView);
        this.adUnitId = adUnitId;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(Object obj) {
        this.banner_view1.initAds(this.adUnitId);
        this.banner_view1.setAutoLoad(true);
        // Example: with a 320px banner width, the screen must be wider than 640px to get a second
        // banner; exactly 640px keeps one.
        int adWidth = (int) this.banner_view1.getResources().getDimension(R.dimen.fluct_banner_search_width);
        // Show a second banner beside the first when the screen is wide enough for both
        if (DisplayUtils.getScreenWidth() > adWidth * 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.banner_view1.getLayoutParams();
            layoutParams.gravity = GravityCompat.START;
            // The first banner is pinned to the start edge with a margin of a tenth of its width,
            // 32px for a 320px banner.
            layoutParams.leftMargin = adWidth / 10;
            this.banner_view1.setLayoutParams(layoutParams);
            this.banner_view2.initAds(this.adUnitId);
            // The second banner is initialised only on this branch; on narrower screens it keeps
            // the visibility set in the layout.
            this.banner_view2.setVisibility(View.VISIBLE);
        }
    }
}
