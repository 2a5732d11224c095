// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here):
// outcome of FileDownloader.delete (main thread).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnDeleteDownloadFileListener {
    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);

    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason extends FailReason {
        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST = DeleteDownloadFileFailReason.class.getName() + "_TYPE_FILE_RECORD_IS_NOT_EXIST";
        public static final String TYPE_DELETE_FILE_FAILED = DeleteDownloadFileFailReason.class.getName() + "_TYPE_DELETE_FILE_FAILED";

        public DeleteDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
