/*
 * Runs after a native ad arrives for a type. It removes its own entry from refreshTasks, posts a
 * SearchKeywordEvent for that key, and sets refreshingFlags to true. While the flag stays true,
 * onNativeAdLoaded schedules no further refresh for that type.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.SearchKeywordEvent;

final class NativeAdRefreshTask implements Runnable {
    final AdPresenter presenter;
    final String key;

    NativeAdRefreshTask(AdPresenter adPresenter, String key) {
        presenter = adPresenter;
        this.key = key;
    }

    @Override
    public void run() {
        Runnable pendingTask = presenter.refreshTasks.remove(key);
        presenter.handler.removeCallbacks(pendingTask);
        EventBusHelper.getInstance();
        EventBusHelper.post(new SearchKeywordEvent(key));
        presenter.refreshingFlags.put(key, true);
    }
}
