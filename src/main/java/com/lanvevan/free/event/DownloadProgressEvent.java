/*
 * Takes a snapshot of a download at construction: the key id, url and path come from the entity,
 * and the byte counts come from the library's file info.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.DownloadedEntity;

import org.wlf.filedownloader.DownloadFileInfo;

public final class DownloadProgressEvent {
    public long mvEntityKeyId;

    private float fileSize;

    private float downloadedSize;

    private String url;

    private String filePath;

    /**
     * The entity must be non-null because its getters are called directly; only fileInfo is
     * null-checked.
     */
    public DownloadProgressEvent(DownloadedEntity entity, DownloadFileInfo fileInfo) {
        this.mvEntityKeyId = entity.getMvEntityKeyId();
        this.url = entity.getUrl();
        this.filePath = entity.getFilePath();
        // A null fileInfo gives 0 for both sizes instead of failing.
        this.fileSize = fileInfo == null ? 0 : fileInfo.getFileSizeLong();
        this.downloadedSize = fileInfo == null ? 0 : fileInfo.getDownloadedSizeLong();
    }

}
