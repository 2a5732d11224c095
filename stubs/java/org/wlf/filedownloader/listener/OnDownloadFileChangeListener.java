// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here):
// callbacks when a download record is created, updated or deleted (main thread).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDownloadFileChangeListener {
    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    enum Type {
        DOWNLOAD_STATUS, DOWNLOADED_SIZE, SAVE_DIR, SAVE_FILE_NAME, OTHER
    }
}
