// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here): one
// download record: URL, save folder and name, sizes and status.
package org.wlf.filedownloader;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.base.Status;

import java.io.File;

public class DownloadFileInfo {
    private final String url;
    volatile String fileDir;
    volatile String fileName;
    volatile long fileSize;
    volatile long downloadedSize;
    volatile int status = Status.DOWNLOAD_STATUS_WAITING;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return fileDir + File.separator + fileName;
    }

    /** Where the bytes go until the download completes. */
    public String getTempFilePath() {
        return getFilePath() + ".temp";
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("dir", fileDir).put("name", fileName)
                .put("size", fileSize).put("done", downloadedSize).put("status", status);
    }

    static DownloadFileInfo fromJson(JSONObject o) throws JSONException {
        DownloadFileInfo info = new DownloadFileInfo(o.getString("url"), o.getString("dir"), o.getString("name"));
        info.fileSize = o.getLong("size");
        info.downloadedSize = o.getLong("done");
        info.status = o.getInt("status");
        return info;
    }
}
