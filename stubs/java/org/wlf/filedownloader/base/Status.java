// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here):
// download states of a DownloadFileInfo.
package org.wlf.filedownloader.base;

public final class Status {
    public static final int DOWNLOAD_STATUS_WAITING = 0;
    public static final int DOWNLOAD_STATUS_PREPARING = 1;
    public static final int DOWNLOAD_STATUS_PREPARED = 2;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 3;
    public static final int DOWNLOAD_STATUS_PAUSED = 4;
    public static final int DOWNLOAD_STATUS_COMPLETED = 5;
    public static final int DOWNLOAD_STATUS_ERROR = 6;
    public static final int DOWNLOAD_STATUS_FILE_NOT_EXIST = 7;
    public static final int DOWNLOAD_STATUS_RETRYING = 8;

    private Status() {
    }
}
