package com.lanvevan.free.presenter;

import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.DownloadedEntity;
import com.lanvevan.free.event.DownloadEvent;

import org.c.a.e_2;

/**
 * Either rename outcome ends the download: both persist the entry as downloaded and post Completed
 * with the map entry for the task URL, null if it was removed meanwhile.
 */
final class RenameCallback implements org.c.a.g.f {
    final DownloadPresenter presenter;
    final String url;

    RenameCallback(DownloadPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void a(e_2 task) {
        DownloadedEntity updatedEntity = presenter. updateDownloadedEntity(task);
        EventBusHelper.getInstance().post(
                new DownloadEvent(DownloadEvent.DownloadState.Completed, presenter.downloads.get(task.c())));
    }

    // Renaming failed: the download still counts as completed
    @Override
    public final void b(e_2 task) {
        AnalyticsLogger.logEvent("download_fail_to_rename");
        DownloadedEntity updatedEntity =presenter.updateDownloadedEntity(task);
        EventBusHelper.getInstance().post(
                new DownloadEvent(DownloadEvent.DownloadState.Completed, presenter. downloads.get(task.c())));
    }
}
