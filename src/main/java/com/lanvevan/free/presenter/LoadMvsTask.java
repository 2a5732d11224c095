/*
 * Runnable that loads the videos for one playlist id through MvPlaylistPresenter.loadMvs and posts
 * them as an MvListEvent on the event bus. Subscribers get the list as an event rather than as a
 * return value.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MvListEvent;

import java.util.List;

public final class LoadMvsTask implements Runnable {
    final MvPlaylistPresenter presenter; final long id;
    public LoadMvsTask(MvPlaylistPresenter presenter, long id) {
        this.presenter = presenter; this.id = id;
    }
    @Override
    public final void run() {
        List<MVEntity> mvEntities = presenter.loadMvs(id);
        EventBusHelper.getInstance();
        EventBusHelper.post(new MvListEvent(mvEntities));
    }
}
