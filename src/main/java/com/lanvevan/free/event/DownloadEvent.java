/*
 * Pairs a DownloadState with a DownloadedEntity; both stay public and reassignable, and neither is
 * checked for null.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.DownloadedEntity;

public final class DownloadEvent {
    public DownloadState state;

    public DownloadedEntity entity;

    public DownloadEvent(DownloadState state, DownloadedEntity entity) {
        this.state = state;
        this.entity = entity;
    }

    public enum DownloadState {
        Completed,
        Downloading,
        Fail
    }
}
