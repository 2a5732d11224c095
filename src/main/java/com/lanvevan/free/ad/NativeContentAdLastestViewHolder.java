package com.lanvevan.free.ad;

import android.view.View;

import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.BaseViewHolder2;

/**
 * An AdMob native content ad as a tile in the latest and playlist grids; the playlist grid may
 * give it a null item.
 * The row collapses when the item holds no ad or no ad may show now (see
 * NativeAdBinder.isAdAllowed); the adapters rebind it when playback changes.
 */
public class NativeContentAdLastestViewHolder extends BaseViewHolder2 {
    /**
     * Set by NativeContentAdLastestViewHolderMembersInjector from the constructor.
     */
    MvPlayerPresenter playerPresenter;
    AdPresenter adPresenter;
    final String listType;

    public NativeContentAdLastestViewHolder(View itemView, String listType) {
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
