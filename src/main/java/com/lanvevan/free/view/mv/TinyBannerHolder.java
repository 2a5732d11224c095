/*
 * Row holder that hosts a BannerView; each bind initialises it with the "playlist" key and turns
 * on auto loading, ignoring the bound object.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.R;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvevan.free.presenter.BannerView;
import com.lanvevan.free.view.BaseViewHolder2;

public class TinyBannerHolder extends BaseViewHolder2{

    final String source;

    @BindView(R.id.banner_view)
    BannerView banner_view;

    public TinyBannerHolder(View itemView, String source) {
        super(itemView);

        this.source = source;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(Object object) {
        // This runs on every bind, so a recycled holder re-initialises its banner each time it is
        // shown.
        banner_view.initAds("playlist");
        banner_view.setAutoLoad(true);
    }
}
