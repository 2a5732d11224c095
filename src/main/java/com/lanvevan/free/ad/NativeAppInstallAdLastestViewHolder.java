package com.lanvevan.free.ad;

import android.view.View;

import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.BaseViewHolder2;

/**
 * An AdMob app-install or Facebook native ad as a tile in the latest and playlist grids. The
 * discover latest row gives it a null item when no ad was cached.
 * The row collapses when the item holds no ad or no ad may show now (see
 * NativeAdBinder.isAdAllowed); the adapters rebind it when playback changes.
 */
public class NativeAppInstallAdLastestViewHolder extends BaseViewHolder2 {
    /**
     * Set by NativeAppInstallAdLastestViewHolderMembersInjector from the constructor.
     */
    MvPlayerPresenter playerPresenter;
    AdPresenter adPresenter;
    final String listType;

    public NativeAppInstallAdLastestViewHolder(View itemView, String listType) {
        super(itemView);
        this.listType = listType;
        ((MainApplication) itemView.getContext().getApplicationContext()).appComponent.inject(this);
    }

    @Override
    public void bind(Object item) {
        boolean shown = NativeAdBinder.isAdAllowed(adPresenter, playerPresenter, false)
                && NativeAdBinder.bind(itemView, item);
        NativeAdBinder.setShown(itemView, shown);
    }
}
