// FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here): downloads files
// over HTTP with okhttp into the configured folder, several at a time, resuming a partial file
// with a Range request, retrying failed attempts, reporting status and progress on the main
// thread; keeps its download records in shared preferences; renames and deletes downloads.
package org.wlf.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.base.FailReason;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRenameDownloadFileListener;
import org.wlf.filedownloader.listener.OnRenameDownloadFileListener.RenameDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike the library's FileDownloader, this one offers no pause: a started download stops by
 * completing, by delete(), or by failing once its retries run out.
 */
public final class FileDownloader {
    private static final long PROGRESS_INTERVAL_MS = 200L;
    private static final long RETRY_DELAY_MS = 1000L;

    private static final Object LOCK = new Object();
    private static final Map<String, DownloadFileInfo> FILES = new LinkedHashMap<>();
    /** URLs queued or downloading. */
    private static final Set<String> RUNNING = new HashSet<>();
    /** URLs deleted while queued or downloading; their task stops. */
    private static final Set<String> CANCELLED = new HashSet<>();
    private static final List<OnFileDownloadStatusListener> STATUS_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();

    private static FileDownloadConfiguration configuration;
    private static OkHttpClient client;
    private static ExecutorService executor;
    private static SharedPreferences store;
    private static Context storeContext;

    private FileDownloader() {
    }

    /** May be called again: later calls replace the settings, the records and tasks stay. */
    public static void init(FileDownloadConfiguration config) {
        synchronized (LOCK) {
            configuration = config;
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            if (executor == null) {
                executor = Executors.newFixedThreadPool(config.getDownloadTaskSize(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "FileDownloader");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
            if (storeContext != config.getContext()) {
                // First init, or another application instance (as in tests): read its records.
                storeContext = config.getContext();
                store = storeContext.getSharedPreferences("org.wlf.filedownloader", Context.MODE_PRIVATE);
                FILES.clear();
                RUNNING.clear();
                CANCELLED.clear();
                loadRecords();
            }
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !STATUS_LISTENERS.contains(listener)) STATUS_LISTENERS.add(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !CHANGE_LISTENERS.contains(listener)) CHANGE_LISTENERS.add(listener);
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        synchronized (LOCK) {
            return url == null ? null : FILES.get(url);
        }
    }

    /** Starts (or resumes) the download of url; does nothing while it is already queued or running. */
    public static void start(String url) {
        final DownloadFileInfo info;
        boolean created = false;
        synchronized (LOCK) {
            if (configuration == null) throw new IllegalStateException("FileDownloader is not initialized");
            if (url == null || RUNNING.contains(url)) return;
            DownloadFileInfo known = FILES.get(url);
            if (known != null && known.status == Status.DOWNLOAD_STATUS_COMPLETED
                    && new File(known.getFilePath()).exists()) {
                notifyStatus(known, Status.DOWNLOAD_STATUS_COMPLETED, 0f, 0L, null, 0);
                return;
            }
            if (known == null) {
                known = new DownloadFileInfo(url, configuration.getFileDownloadDir(),
                        newFileName(configuration.getFileDownloadDir(), url));
                FILES.put(url, known);
                created = true;
            }
            info = known;
            RUNNING.add(url);
            CANCELLED.remove(url);
            info.status = Status.DOWNLOAD_STATUS_WAITING;
            saveRecord(info);
        }
        if (created) notifyChange(info, null, false);
        notifyStatus(info, Status.DOWNLOAD_STATUS_WAITING, 0f, 0L, null, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(info);
            }
        });
    }

    /** Renames a completed download in its folder; without includedSuffix the old suffix is kept. */
    public static void rename(String url, String newFileName, boolean includedSuffix,
                              final OnRenameDownloadFileListener listener) {
        final DownloadFileInfo info;
        String failType = null;
        synchronized (LOCK) {
            info = url == null ? null : FILES.get(url);
            if (info == null) {
                failType = RenameDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST;
            } else if (RUNNING.contains(url) || info.status != Status.DOWNLOAD_STATUS_COMPLETED) {
                failType = RenameDownloadFileFailReason.TYPE_FILE_STATUS_ERROR;
            } else if (newFileName == null || newFileName.isEmpty()) {
                failType = RenameDownloadFileFailReason.TYPE_NEW_FILE_NAME_IS_EMPTY;
            } else {
                String name = newFileName;
                int dot = info.fileName.lastIndexOf('.');
                if (!includedSuffix && dot > 0) name += info.fileName.substring(dot);
                if (!name.equals(info.fileName)) {
                    File from = new File(info.getFilePath());
                    File to = new File(info.fileDir, name);
                    if (to.exists()) {
                        failType = RenameDownloadFileFailReason.TYPE_NEW_FILE_HAS_BEEN_EXIST;
                    } else if (!from.renameTo(to)) {
                        failType = RenameDownloadFileFailReason.TYPE_RENAME_FAILED;
                    } else {
                        info.fileName = name;
                        saveRecord(info);
                    }
                }
            }
        }
        final String type = failType;
        if (type == null) notifyChange(info, OnDownloadFileChangeListener.Type.SAVE_FILE_NAME, false);
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (type == null) listener.onRenameDownloadFileSuccess(info);
                else listener.onRenameDownloadFileFailed(info, new RenameDownloadFileFailReason("rename failed: " + type, type));
            }
        });
    }

    /** Drops the record of url (stopping its download) and its partial file, and the saved file too if asked. */
    public static void delete(String url, boolean deleteDownloadedFileInPath,
                              final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info;
        synchronized (LOCK) {
            info = url == null ? null : FILES.remove(url);
            if (info != null) {
                if (RUNNING.remove(url)) CANCELLED.add(url);
                store.edit().remove(url).apply();
            }
        }
        if (info == null) {
            if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason("no such download",
                            DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST));
                }
            });
            return;
        }
        new File(info.getTempFilePath()).delete();
        File saved = new File(info.getFilePath());
        final boolean ok = !deleteDownloadedFileInPath || !saved.exists() || saved.delete();
        notifyChange(info, null, true);
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDeleteDownloadFilePrepared(info);
                if (ok) listener.onDeleteDownloadFileSuccess(info);
                else listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason(
                        "cannot delete " + info.getFilePath(), DeleteDownloadFileFailReason.TYPE_DELETE_FILE_FAILED));
            }
        });
    }

    private static void runTask(DownloadFileInfo info) {
        int retries = 0;
        while (true) {
            FileDownloadStatusFailReason failure;
            try {
                download(info);
                return;
            } catch (CancelledException e) {
                new File(info.getTempFilePath()).delete();
                return;
            } catch (FileDownloadStatusFailReason e) {
                failure = e;
            } catch (IOException e) {
                failure = new FileDownloadStatusFailReason(e, failType(e));
            }
            String type = failure.getType();
            boolean retryable = !FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(type)
                    && !FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(type)
                    && !FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(type);
            synchronized (LOCK) {
                if (CANCELLED.remove(info.getUrl())) return;
                if (!retryable || retries >= configuration.getRetryDownloadTimes()) {
                    RUNNING.remove(info.getUrl());
                    info.status = Status.DOWNLOAD_STATUS_ERROR;
                    saveRecord(info);
                } else {
                    info.status = Status.DOWNLOAD_STATUS_RETRYING;
                }
            }
            if (info.status == Status.DOWNLOAD_STATUS_ERROR) {
                notifyStatus(info, Status.DOWNLOAD_STATUS_ERROR, 0f, 0L, failure, 0);
                return;
            }
            retries++;
            notifyStatus(info, Status.DOWNLOAD_STATUS_RETRYING, 0f, 0L, null, retries);
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void download(DownloadFileInfo info) throws IOException, FileDownloadStatusFailReason {
        String url = info.getUrl();
        setStatus(info, Status.DOWNLOAD_STATUS_PREPARING);
        notifyStatus(info, Status.DOWNLOAD_STATUS_PREPARING, 0f, 0L, null, 0);
        if (HttpUrl.parse(url) == null) {
            throw new FileDownloadStatusFailReason("illegal url: " + url, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL);
        }
        File dir = new File(info.fileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new FileDownloadStatusFailReason("cannot create " + dir, FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST);
        }
        File temp = new File(info.getTempFilePath());
        long have = temp.isFile() ? temp.length() : 0L;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) request.header("Range", "bytes=" + have + "-");
        try (Response response = client.newCall(request.build()).execute()) {
            int code = response.code();
            if (code == 404 || code == 410) {
                throw new FileDownloadStatusFailReason("HTTP " + code, FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST);
            }
            if (code == 416 && have > 0) {
                temp.delete();
                throw new FileDownloadStatusFailReason("HTTP 416", FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE);
            }
            if (code != 200 && code != 206) {
                throw new FileDownloadStatusFailReason("HTTP " + code, FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE);
            }
            boolean append = code == 206;
            if (!append) have = 0L;
            ResponseBody body = response.body();
            long length = body.contentLength();
            info.downloadedSize = have;
            info.fileSize = length >= 0 ? have + length : 0L;
            setStatus(info, Status.DOWNLOAD_STATUS_PREPARED);
            notifyStatus(info, Status.DOWNLOAD_STATUS_PREPARED, 0f, 0L, null, 0);
            setStatus(info, Status.DOWNLOAD_STATUS_DOWNLOADING);
            byte[] buffer = new byte[16 * 1024];
            long lastTime = System.currentTimeMillis();
            long lastSize = have;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    if (isCancelled(url)) throw new CancelledException();
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                        notifyProgress(info, info.downloadedSize - lastSize, now - lastTime);
                        lastTime = now;
                        lastSize = info.downloadedSize;
                    }
                }
            }
            if (info.fileSize <= 0) info.fileSize = info.downloadedSize;
            notifyProgress(info, info.downloadedSize - lastSize, Math.max(1L, System.currentTimeMillis() - lastTime));
        }
        File target = new File(info.getFilePath());
        synchronized (LOCK) {
            if (CANCELLED.remove(url)) throw new CancelledException();
            if (target.exists()) target.delete();
            if (!temp.renameTo(target)) {
                throw new FileDownloadStatusFailReason("cannot save " + target, FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST);
            }
            RUNNING.remove(url);
            info.status = Status.DOWNLOAD_STATUS_COMPLETED;
            saveRecord(info);
        }
        notifyStatus(info, Status.DOWNLOAD_STATUS_COMPLETED, 0f, 0L, null, 0);
    }

    private static void notifyProgress(DownloadFileInfo info, long bytes, long ms) {
        float speedKbPerSec = ms > 0 ? bytes / 1024f / (ms / 1000f) : 0f;
        long bytesPerSec = ms > 0 ? bytes * 1000L / ms : 0L;
        long remaining = info.fileSize > 0 && bytesPerSec > 0
                ? Math.max(0L, info.fileSize - info.downloadedSize) / bytesPerSec : -1L;
        notifyStatus(info, Status.DOWNLOAD_STATUS_DOWNLOADING, speedKbPerSec, remaining, null, 0);
    }

    private static boolean isCancelled(String url) {
        synchronized (LOCK) {
            return CANCELLED.contains(url);
        }
    }

    private static void setStatus(DownloadFileInfo info, int status) {
        synchronized (LOCK) {
            if (CANCELLED.contains(info.getUrl())) throw new CancelledException();
            info.status = status;
            saveRecord(info);
        }
        notifyChange(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS, false);
    }

    private static String failType(IOException e) {
        String message = String.valueOf(e.getMessage());
        if (e instanceof SocketTimeoutException) return FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        }
        if (message.contains("ENOSPC") || message.contains("No space left")) {
            return FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL;
        }
        return FailReason.TYPE_UNKNOWN;
    }

    /** The URL's last path segment, made unique in the folder and among the records. */
    private static String newFileName(String dir, String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        String name = null;
        if (parsed != null) {
            List<String> segments = parsed.pathSegments();
            name = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        }
        name = name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (name.isEmpty()) name = "file_" + Integer.toHexString(url.hashCode());
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; isTaken(dir, candidate); i++) candidate = base + "_" + i + ext;
        return candidate;
    }

    private static boolean isTaken(String dir, String name) {
        if (new File(dir, name).exists() || new File(dir, name + ".temp").exists()) return true;
        for (DownloadFileInfo info : FILES.values()) {
            if (info.fileDir.equals(dir) && info.fileName.equals(name)) return true;
        }
        return false;
    }

    private static void loadRecords() {
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            try {
                DownloadFileInfo info = DownloadFileInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (info.status == Status.DOWNLOAD_STATUS_COMPLETED) {
                    if (!new File(info.getFilePath()).exists()) info.status = Status.DOWNLOAD_STATUS_FILE_NOT_EXIST;
                } else if (info.status != Status.DOWNLOAD_STATUS_ERROR) {
                    info.status = Status.DOWNLOAD_STATUS_PAUSED;
                }
                FILES.put(info.getUrl(), info);
            } catch (JSONException e) {
                store.edit().remove(entry.getKey()).apply();
            }
        }
    }

    private static void saveRecord(DownloadFileInfo info) {
        try {
            store.edit().putString(info.getUrl(), info.toJson().toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void notifyChange(final DownloadFileInfo info, final OnDownloadFileChangeListener.Type type,
                                     final boolean deleted) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    if (deleted) l.onDownloadFileDeleted(info);
                    else if (type == null) l.onDownloadFileCreated(info);
                    else l.onDownloadFileUpdated(info, type);
                }
            }
        });
    }

    private static void notifyStatus(final DownloadFileInfo info, final int status, final float speed,
                                     final long remaining, final FileDownloadStatusFailReason failure,
                                     final int retryTimes) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener l : STATUS_LISTENERS) {
                    switch (status) {
                        case Status.DOWNLOAD_STATUS_WAITING: l.onFileDownloadStatusWaiting(info); break;
                        case Status.DOWNLOAD_STATUS_PREPARING: l.onFileDownloadStatusPreparing(info); break;
                        case Status.DOWNLOAD_STATUS_PREPARED: l.onFileDownloadStatusPrepared(info); break;
                        case Status.DOWNLOAD_STATUS_DOWNLOADING:
                            l.onFileDownloadStatusDownloading(info, speed, remaining); break;
                        case Status.DOWNLOAD_STATUS_COMPLETED: l.onFileDownloadStatusCompleted(info); break;
                        case Status.DOWNLOAD_STATUS_ERROR: l.onFileDownloadStatusFailed(info.getUrl(), info, failure); break;
                        case Status.DOWNLOAD_STATUS_RETRYING:
                            if (l instanceof OnRetryableFileDownloadStatusListener) {
                                ((OnRetryableFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, retryTimes);
                            }
                            break;
                        default: break;
                    }
                }
            }
        });
    }

    private static final class CancelledException extends RuntimeException {
    }
}
