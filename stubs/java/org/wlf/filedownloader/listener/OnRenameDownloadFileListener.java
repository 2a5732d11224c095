// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here):
// outcome of FileDownloader.rename (main thread).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnRenameDownloadFileListener {
    void onRenameDownloadFileSuccess(DownloadFileInfo downloadFileRenamed);

    void onRenameDownloadFileFailed(DownloadFileInfo downloadFileInfo, RenameDownloadFileFailReason failReason);

    class RenameDownloadFileFailReason extends FailReason {
        private static final String P = RenameDownloadFileFailReason.class.getName();
        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST = P + "_TYPE_FILE_RECORD_IS_NOT_EXIST";
        public static final String TYPE_FILE_STATUS_ERROR = P + "_TYPE_FILE_STATUS_ERROR";
        public static final String TYPE_NEW_FILE_NAME_IS_EMPTY = P + "_TYPE_NEW_FILE_NAME_IS_EMPTY";
        public static final String TYPE_NEW_FILE_HAS_BEEN_EXIST = P + "_TYPE_NEW_FILE_HAS_BEEN_EXIST";
        public static final String TYPE_RENAME_FAILED = P + "_TYPE_RENAME_FAILED";

        public RenameDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
