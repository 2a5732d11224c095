/*
 * Waits out a retry for one URL: run, started on a separate thread by the presenter, only posts a
 * task to the presenter's handler, so startDownload runs on the handler's thread after delay
 * milliseconds.
 */
package com.lanvevan.free.presenter;

import android.os.Handler;

final class DelayedDownloadTask implements Runnable {
    final DownloadPresenter presenter;
    final String url;
    final long delay;

    DelayedDownloadTask(DownloadPresenter presenter, String url, long delay) {
        this.presenter = presenter;
        this.url = url;
        this.delay = delay;
    }

    @Override
    public final void run() {
        Handler handler = presenter.handler;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                presenter.startDownload(url);
            }
        };
        handler.postDelayed(task, delay);
    }
}
