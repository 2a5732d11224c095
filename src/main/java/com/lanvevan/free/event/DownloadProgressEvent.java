package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.DownloadedEntity;

import org.wlf.filedownloader.DownloadFileInfo;

public final class DownloadProgressEvent {
    public long mvEntityId;

    private float progress;

    private float speed;

    private String url;

    private String filePath;

    /**
     * The entity must be non-null because its getters are called right away.
     */
    public DownloadProgressEvent(DownloadedEntity entity, DownloadFileInfo progressInfo) {
        this.mvEntityId = entity.getMvEntityKeyId();
        this.url = entity.getUrl();
        this.filePath = entity.getFilePath();
        // A null progressInfo gives 0 for both progress and speed instead of failing.
        this.progress = progressInfo == null ? 0 : progressInfo.getFileSizeLong();
        this.speed = progressInfo == null ? 0 : progressInfo.getDownloadedSizeLong();
    }

}
