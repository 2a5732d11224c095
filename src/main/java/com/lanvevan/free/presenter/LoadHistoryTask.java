/*
 * Runnable that reads the history playlist for one id straight from the presenter's DBManager. It
 * posts the result as an MvListEvent on the event bus instead of returning it, so subscribers
 * receive the list whenever the task is run.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MvListEvent;

import java.util.List;

public final class LoadHistoryTask implements Runnable {
    final MvPlaylistPresenter presenter; final long id;
    public LoadHistoryTask(MvPlaylistPresenter presenter, long id) {
        this.presenter = presenter; this.id = id;
    }
    @Override
    public final void run() {
        List<MVEntity> mvEntities = presenter.dbManager.getHistroyPlayList(id);
        EventBusHelper.getInstance();
        EventBusHelper.post(new MvListEvent(mvEntities));
    }
}
