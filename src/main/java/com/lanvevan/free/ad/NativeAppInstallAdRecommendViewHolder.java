package com.lanvevan.free.ad;

import android.view.View;

import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.BaseViewHolder2;

/**
 * An AdMob app-install or Facebook native ad as a card in the discover recommend row.
 * The row collapses when the item holds no ad or no ad may show now (see
 * NativeAdBinder.isAdAllowed); the adapters rebind it when playback changes.
 */
public class NativeAppInstallAdRecommendViewHolder extends BaseViewHolder2 {
    /**
     * Set by NativeAppInstallAdRecommendViewHolderMembersInjector from the constructor.
     */
    MvPlayerPresenter playerPresenter;
    RemoteConfigManager remoteConfig;
    AdPresenter adPresenter;
    final String listType;

    public NativeAppInstallAdRecommendViewHolder(View itemView, String listType) {
        super(itemView);
        this.listType = listType;
        ((MainApplication) itemView.getContext().getApplicationContext()).appComponent.inject(this);
    }

    @Override
    public void bind(Object item) {
        boolean shown = NativeAdBinder.isAdAllowed(adPresenter, playerPresenter, remoteConfig.isShowAdsDespitePlaying())
                && NativeAdBinder.bind(itemView, item);
        NativeAdBinder.setShown(itemView, shown);
    }
}
