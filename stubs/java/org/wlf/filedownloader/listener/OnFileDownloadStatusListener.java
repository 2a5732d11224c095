// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here):
// download status callbacks, delivered on the main thread.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnFileDownloadStatusListener {
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    /** Speed in KB/s, remaining time in seconds (-1 when unknown). */
    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    /**
     * Never called by this stub, whose FileDownloader has no pause, unlike the library, where
     * pausing a download reports through this callback.
     */
    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends FailReason {
        private static final String P = FileDownloadStatusFailReason.class.getName();
        public static final String TYPE_URL_ILLEGAL = P + "_TYPE_URL_ILLEGAL";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = P + "_TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_NETWORK_DENIED = P + "_TYPE_NETWORK_DENIED";
        public static final String TYPE_NETWORK_TIMEOUT = P + "_TYPE_NETWORK_TIMEOUT";
        public static final String TYPE_HTTP_FILE_NOT_EXIST = P + "_TYPE_HTTP_FILE_NOT_EXIST";
        public static final String TYPE_BAD_HTTP_RESPONSE_CODE = P + "_TYPE_BAD_HTTP_RESPONSE_CODE";
        public static final String TYPE_SAVE_FILE_NOT_EXIST = P + "_TYPE_SAVE_FILE_NOT_EXIST";

        public FileDownloadStatusFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }

        public FileDownloadStatusFailReason(Throwable cause, String type) {
            super(cause, type);
        }
    }
}
