/*
 * Finishes a completed download after the file rename: on success or failure it marks the row
 * downloaded through updateDownloadedEntity, which also refreshes the presenter's map, then posts
 * a Completed event with the map's entry for the task URL.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.DownloadEvent;

import org.wlf.filedownloader.DownloadFileInfo;

final class RenameCallback implements org.wlf.filedownloader.listener.OnRenameDownloadFileListener {
    final DownloadPresenter presenter;
    /**
     * The URL is stored, but both callbacks use task.getUrl() instead.
     */
    final String url;

    RenameCallback(DownloadPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onRenameDownloadFileSuccess(DownloadFileInfo task) {
        presenter.updateDownloadedEntity(task);
        EventBusHelper.getInstance().post(
                new DownloadEvent(DownloadEvent.DownloadState.Completed, presenter.downloads.get(task.getUrl())));
    }

    // Renaming failed: the download still counts as completed
    @Override
    public final void onRenameDownloadFileFailed(DownloadFileInfo task, RenameDownloadFileFailReason reason) {
        AnalyticsLogger.logEvent("download_fail_to_rename");
        presenter.updateDownloadedEntity(task);
        EventBusHelper.getInstance().post(
                new DownloadEvent(DownloadEvent.DownloadState.Completed, presenter.downloads.get(task.getUrl())));
    }
}
