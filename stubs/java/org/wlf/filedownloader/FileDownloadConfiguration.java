// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here): the
// downloader's settings (save folder, parallel tasks, retries, connect timeout).
package org.wlf.filedownloader;

import android.content.Context;

import java.io.File;

public class FileDownloadConfiguration {
    private final Context context;
    private final String fileDownloadDir;
    private final int downloadTaskSize;
    private final int retryDownloadTimes;
    private final boolean debugMode;
    private final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        this.context = builder.context;
        this.fileDownloadDir = builder.fileDownloadDir;
        this.downloadTaskSize = builder.downloadTaskSize;
        this.retryDownloadTimes = builder.retryDownloadTimes;
        this.debugMode = builder.debugMode;
        this.connectTimeout = builder.connectTimeout;
    }

    public Context getContext() {
        return context;
    }

    public String getFileDownloadDir() {
        return fileDownloadDir;
    }

    public int getDownloadTaskSize() {
        return downloadTaskSize;
    }

    public int getRetryDownloadTimes() {
        return retryDownloadTimes;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private final Context context;
        private String fileDownloadDir;
        private int downloadTaskSize = 2;
        private int retryDownloadTimes = 0;
        private boolean debugMode = false;
        private int connectTimeout = 15 * 1000;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            File dir = this.context.getExternalFilesDir(null);
            this.fileDownloadDir = new File(dir != null ? dir : this.context.getFilesDir(), "file_downloader").getAbsolutePath();
        }

        public Builder configFileDownloadDir(String fileDownloadDir) {
            if (fileDownloadDir != null && !fileDownloadDir.isEmpty()) this.fileDownloadDir = fileDownloadDir;
            return this;
        }

        /** Parallel downloads, 1 to 10. */
        public Builder configDownloadTaskSize(int downloadTaskSize) {
            this.downloadTaskSize = Math.max(1, Math.min(10, downloadTaskSize));
            return this;
        }

        /** Retries after a failed attempt, 0 to 10. */
        public Builder configRetryDownloadTimes(int retryDownloadTimes) {
            this.retryDownloadTimes = Math.max(0, Math.min(10, retryDownloadTimes));
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            // The flag is stored but never read here, so nothing is logged; in the library it
            // turns on debug logging.
            this.debugMode = debugMode;
            return this;
        }

        /** Milliseconds, 5 s to 2 min. */
        public Builder configConnectTimeout(int connectTimeout) {
            this.connectTimeout = Math.max(5_000, Math.min(120_000, connectTimeout));
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
