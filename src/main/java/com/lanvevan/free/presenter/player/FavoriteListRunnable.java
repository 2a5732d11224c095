/*
 * Queries the presenter for the entities marked as collected, in ascending stored order, and posts
 * them as one MvListEvent on the event bus so subscribers receive the favourites list.
 */
package com.lanvevan.free.presenter.player;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MvListEvent;

import java.util.List;

public final class FavoriteListRunnable implements Runnable {

    final MvPlayerPresenter mvPlayerPresenter;

    public FavoriteListRunnable(MvPlayerPresenter presenter) {
        this.mvPlayerPresenter = presenter;
    }

    @Override
    public void run() {
        List<MVEntity> favoriteEntities = mvPlayerPresenter.getFavoriteEntities();
        EventBusHelper.getDefault();
        EventBusHelper.post(new MvListEvent(favoriteEntities));
    }
}
