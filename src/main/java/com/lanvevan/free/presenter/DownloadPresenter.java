/*
 * Manages MV audio downloads: it finds a download URL (a file the media loader already holds, the
 * snippet's cache URL, or one fetched from the server), checks network, storage permission and a
 * download quota kept in preferences, starts the transfer with FileDownloader, and records each
 * download in the database and in the downloads map keyed by URL. Listeners registered in the
 * constructor forward progress, rename finished files through RenameCallback, and on failure
 * schedule restarts through DelayedDownloadTask, which calls startDownload back on the handler.
 * Progress and state changes go out as events on the shared bus, and the presenter subscribes to
 * play-time and reward-completion events. The constructor binds the handler to its thread's
 * looper, so it must run on a looper thread, and it loads saved downloads and prunes those whose
 * files are gone.
 */
package com.lanvevan.free.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.DownloadItem;
import com.lanvevan.free.entity.mv.DownloadedEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.DismissEvent;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.event.DownloadProgressEvent;
import com.lanvevan.free.event.LoadCompleteEvent;
import com.lanvevan.free.event.MvEntityHolderEvent;
import com.lanvevan.free.event.PageEvent;
import com.lanvevan.free.event.PlayTimeEvent;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.retrofit.CommonResponse;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.BeanCopyUtils;
import com.lanvevan.free.utils.FileUtils;
import com.lanvevan.free.utils.NetworkUtils;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.utils.TopActivityFinder;
import com.lanvevan.free.view.dialog.AlertDialogBuilder;

import retrofit2.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

public class DownloadPresenter {
    public static final String TAG = DownloadPresenter.class.getSimpleName();
    /**
     * Menu ids set on MV copies: MENU_ID_NONE while a download is pending, MENU_ID_DOWNLOADED once
     * it completes or is copied from the media cache.
     */
    public static final Long MENU_ID_NONE = (long) -1;
    public static final Long MENU_ID_DOWNLOADED = (long) -2;
    /**
     * Both permissions are requested together with request code 1, the code isPermissionGranted
     * checks.
     */
    private static String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Wait before a failed download is restarted: 10 * 1000 ms = 10 seconds.
     */
    private static long retryDelay = 10 * 1000;
    /**
     * Created with the constructing thread's looper, so restarts posted by DelayedDownloadTask run
     * on that thread.
     */
    Handler handler = new Handler();
    /**
     * Failure count per URL used to cap retries; entries are removed only in removeDownloads.
     */
    public Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Download rows keyed by URL and loaded from the database at construction; the listeners
     * ignore URLs that are not in this map.
     */
    public Map<String, DownloadedEntity> downloads = new HashMap<>();

    @Inject
    RemoteConfigManager remoteConfig;
    private Context appContext;
    /**
     * Entity of the latest request, kept when the request stops for permission or a reward so
     * retryPendingDownload can re-issue it; cleared once the quota check passes.
     */
    private MVEntity pendingEntity;
    private Retrofit retrofit;
    private DBManager dbManager;
    private PreferenceStore prefs;
    /**
     * Set only when initDownloader runs while write permission is granted; until then
     * startDownload re-initialises the downloader and skips the transfer.
     */
    private boolean storageReady = false;
    /**
     * Makes resumeAll act once per presenter.
     */
    private boolean resumed = false;
    private org.wlf.filedownloader.listener.OnFileDownloadStatusListener downloadListener;
    private org.wlf.filedownloader.listener.OnDownloadFileChangeListener progressListener;
    private org.wlf.filedownloader.listener.OnDeleteDownloadFileListener deleteListener;

    public DownloadPresenter(Context context, Retrofit retrofit, DBManager dbManager,
                             PreferenceStore prefs) {
        this.appContext = context;
        this.retrofit = retrofit;
        this.dbManager = dbManager;
        this.prefs = prefs;
        MainApplication app = (MainApplication) appContext.getApplicationContext();
        // Dependency injection fills remoteConfig here, before any method that reads it can run.
        app.appComponent.inject(this);
        // Registration enables the Otto subscriptions onEntityEvent and onDownloadRewardDoneEvent.
        EventBusHelper.getInstance().register(this);
        // The downloader is configured before the listeners below are registered with it.
        initDownloader();
        downloadListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {
            @Override
            public final void onFileDownloadStatusRetrying(DownloadFileInfo task, int retryTimes) {
            }

            @Override
            public final void onFileDownloadStatusWaiting(DownloadFileInfo task) {
            }

            @Override
            public final void onFileDownloadStatusPreparing(DownloadFileInfo task) {
            }

            @Override
            public final void onFileDownloadStatusPrepared(DownloadFileInfo task) {
            }

            // Forwards progress of tracked downloads
            @Override
            public final void onFileDownloadStatusDownloading(DownloadFileInfo task, float downloadSpeed, long remainingTime) {
                String url = task.getUrl();
                if (downloads.containsKey(url)) {
                    EventBusHelper.getInstance().post(
                            new DownloadProgressEvent(downloads.get(url), task));
                }
            }

            @Override
            public final void onFileDownloadStatusPaused(DownloadFileInfo task) {
            }

            // Download finished: rename the file after the MV entry
            @Override
            public final void onFileDownloadStatusCompleted(DownloadFileInfo task) {
                AnalyticsLogger.logEvent("download_complete");
                String url = task.getUrl();
                if (downloads.containsKey(url)) {
                    DownloadedEntity downloadEntity = downloads.get(url);
                    // The row links to the MV copy by key id; if that copy is gone, no rename
                    // happens and the row is not marked downloaded here, though checkState can
                    // still sync it when resumeAll runs.
                    MVEntity mvEntity = dbManager.getMVEntityByKeyId(downloadEntity.getMvEntityKeyId());
                    if (mvEntity != null) {
                        String newFileName = buildDownloadFileName(mvEntity, task);
                        // RenameCallback completes the work on rename success or failure: it
                        // updates the row and posts the Completed event.
                        FileDownloader.rename(url, newFileName, true,
                                new RenameCallback(DownloadPresenter.this, url));
                    }
                }

            }

            // Download failed: report the cause and retry later
            @Override
            public final void onFileDownloadStatusFailed(String url, DownloadFileInfo task, FileDownloadStatusFailReason e) {
                String failType = e.getType();
                String failMsg = e.getMessage();
                // Each known fail type maps to a fixed analytics event name; the three not-exist
                // types share one name, and any other type is logged under its own type string.
                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    AnalyticsLogger.logEvent("download_fail_url_illegal");
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    AnalyticsLogger.logEvent("download_fail_storage_space_is_full");
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType))
                {
                    AnalyticsLogger.logEvent("download_fail_network_denied");
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType))
                {
                    AnalyticsLogger.logEvent("download_fail_network_timeout");
                } else if (FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failType))
                {
                    AnalyticsLogger.logEvent("download_fail_server_no_file");
                } else if (org.wlf.filedownloader.listener.OnDetectBigUrlFileListener.DetectBigUrlFileFailReason.TYPE_URL_FILE_NOT_EXIST.equals(failType))
                {
                    AnalyticsLogger.logEvent("download_fail_server_no_file");
                } else if (org.wlf.filedownloader.listener.OnDetectUrlFileListener.DetectUrlFileFailReason.TYPE_URL_FILE_NOT_EXIST.equals(failType))
                {
                    AnalyticsLogger.logEvent("download_fail_server_no_file");
                } else
                {
                    AnalyticsLogger.logEvent("download_fail_" + failType);
                }
                Throwable failCause = e.getCause();
                String failMessage = e.getMessage();
                // Give up after more than 30 retries
                if (retryCounts.containsKey(url)) {
                    int retryCount = retryCounts.get(url);
                    // Trace: the first failure stores 1, each later one adds 1, so the count
                    // reaches 31 after the 31st restart; the 32nd failure finds 31 > 30 and marks
                    // the download failed.
                    if (retryCount > 30) {
                        downLoadFail(url);
                    } else {
                        retryCounts.put(url, retryCount + 1);
                        delayDownload(url);
                    }
                } else {
                    retryCounts.put(url, 1);
                    delayDownload(url);
                }

            }
        };
        FileDownloader.registerDownloadStatusListener(downloadListener);
        progressListener = new org.wlf.filedownloader.listener.OnDownloadFileChangeListener() {
            @Override
            public final void onDownloadFileCreated(DownloadFileInfo task) {
            }

            @Override
            public final void onDownloadFileUpdated(DownloadFileInfo task,
                                Type type) {
            }

            @Override
            public final void onDownloadFileDeleted(DownloadFileInfo task) {
            }
        };
        FileDownloader.registerDownloadFileChangeListener(progressListener);
        deleteListener = new org.wlf.filedownloader.listener.OnDeleteDownloadFileListener() {
            @Override
            public final void onDeleteDownloadFilePrepared(DownloadFileInfo info) {
            }

            @Override
            public final void onDeleteDownloadFileSuccess(DownloadFileInfo info) {
            }

            @Override
            public final void onDeleteDownloadFileFailed(DownloadFileInfo info, DeleteDownloadFileFailReason reason) {
                // Only delete failures are reported; deletes start from removeDownloads with this
                // listener.
                AnalyticsLogger.logEvent("download_fail_to_delete_file");

            }
        };
        // Saved rows must be in the map before checkDownloadStates can prune those whose files
        // have vanished.
        loadDownloadedEntities();
        checkDownloadStates();

    }

    /**
     * Marks the row failed and saves it, so resumeAll will not restart it; a URL not in the map is
     * ignored.
     */
    private void downLoadFail(String url) {
        DownloadedEntity downloadedEntity = downloads.get(url);
        if (downloadedEntity == null)
            return;
        downloadedEntity.setFailed(true);
        dbManager.insertDownloadEntity(downloadedEntity);
        AnalyticsLogger.logEvent("download_fail_after_retries");
        EventBusHelper.getInstance().post(new DownloadEvent(DownloadEvent.DownloadState.Fail,
                downloads.get(url)));
    }

    /**
     * The new thread does no waiting itself; it posts startDownload to the handler with
     * retryDelay, so the restart runs on the handler's thread 10 seconds later.
     */
    private void delayDownload(String url) {
        Thread thread = new Thread(new DelayedDownloadTask(DownloadPresenter.this, url, retryDelay));
        thread.start();
    }

    /**
     * Configures and initialises FileDownloader on each call until storageReady is set, creating
     * the download directory when it is missing.
     */
    private void initDownloader() {
        if (!storageReady) {
            FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(appContext);
            String dir = getDownloadDir();
            if (!TextUtils.isEmpty(dir)) {
                File file = new File(dir);
                if (!file.exists()) {
                    if (file.mkdirs()) {
                    } else {

                    }
                } else {

                }
                builder.configFileDownloadDir(dir);
            }

            // Up to 3 download tasks, 5 retries in the library's own configuration, and a 25 *
            // 1000 ms = 25 second connect timeout.
            builder.configDownloadTaskSize(3);

            builder.configRetryDownloadTimes(5);

            builder.configDebugMode(true);

            builder.configConnectTimeout(25 * 1000);

            FileDownloadConfiguration config = builder.build();

            FileDownloader.init(config);
            // storageReady depends on permission at this moment, so a later call re-initialises
            // once permission is granted.
            if (hasStoragePermission(appContext)) {
                storageReady = true;

            }
        }
    }

    /**
     * Package-private so DelayedDownloadTask can call it; a null or empty URL, or missing storage
     * permission, makes it a no-op.
     */
    void startDownload(String url) {
        if (url == null || url.isEmpty())
            return;

        if (!storageReady) {
            initDownloader();
        }
        if (storageReady) {
            FileDownloader.start(url);
        }
    }

    /**
     * The foreground activity is used for toasts, the permission prompt and the quota dialog.
     */
    public final boolean requestDownload(MVEntity entity, boolean isCount) {
        return requestMp3Url(entity, TopActivityFinder.getCurrentActivity(), isCount);
    }

    /**
     * Steps run in order: network, permission, cached copy, quota, then a direct start or a server
     * lookup for the URL. Returns true when a download started, was copied from cache or was
     * handed to the lookup, and false when it stopped for network, permission, quota or reward.
     */
    public final boolean requestMp3Url(final MVEntity entity, Activity activity,
                                       boolean isCount) {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(appContext);
        if (!hasNetwork) {
            ToastUtils.show(
                    appContext.getString(R.string.mv_search_network_error),
                    activity);
            return false;
        } else {
            // Saved before the checks, so a stop for permission or reward leaves it for
            // retryPendingDownload.
            pendingEntity = entity;
            if (!hasStoragePermission(appContext)) {
                // Prompts only when an activity is available; the call still returns false and
                // waits for a retry.
                if (activity != null
                        && ActivityCompat.checkSelfPermission(activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1);
                }
                AnalyticsLogger.logEvent("download_fail_app_no_permission");
                return false;
            } else {
                String url = null;
                if (entity.getSnippet() != null) {
                    url = entity.getSnippet().getCache();
                    // The cache URL is rewritten to the configured CDN host before it is looked up
                    // and used as the download key.
                    url = toLocalUrl(url);
                    if (StringUtils.isNotEmpty(url)) {
                        // Already cached by the media loader: copy it instead of downloading
                        String filePath = com.vincan.medialoader.MediaLoader.getInstance(appContext).getProxyUrl(url);
                        // A proxy URL starting with file means the loader serves this URL from a
                        // local file, so it is copied into the download directory and recorded as
                        // completed with no transfer and no quota use.
                        if (StringUtils.isNotEmpty(filePath)
                                && filePath.startsWith("file")) {
                            File cachedFile = com.vincan.medialoader.MediaLoader.getInstance(appContext).getCacheFile(url);
                            String fileName = FileUtils.getFileName(url);
                            String newFilePath = getDownloadDir() + File.separator + fileName;
                            FileUtils.copyFile(cachedFile, newFilePath);
                            // The copy happens even for a URL already in the map; only a new URL
                            // gets a row, and the method returns true either way.
                            if (!downloads.containsKey(url)
                                    && url != null && !url.isEmpty()) {
                                DownloadedEntity downloadedEntity = new DownloadedEntity();
                                MVEntity copyEntity = saveDownloadMv(entity);
                                copyEntity.setMenuId(MENU_ID_DOWNLOADED);
                                dbManager.update(copyEntity);
                                downloadedEntity.setUrl(url);
                                downloadedEntity.setMvEntityKeyId(copyEntity.getKeyId());
                                downloadedEntity.setDownloaded(true);
                                downloadedEntity.setFailed(false);
                                downloadedEntity.setMvEntityId(copyEntity.getId());
                                downloadedEntity.setFilePath(newFilePath);
                                dbManager.insertDownloadEntity(downloadedEntity);
                                downloads.put(url, downloadedEntity);
                                EventBusHelper.getInstance().post(new DismissEvent());
                                EventBusHelper.getInstance().post(new MvEntityHolderEvent(copyEntity));
                                EventBusHelper.getInstance().
                                        post(new DownloadEvent(DownloadEvent.DownloadState.Downloading, downloadedEntity));
                                EventBusHelper.getInstance().
                                        post(new DownloadProgressEvent(downloadedEntity, FileDownloader.getDownloadFile(downloadedEntity.getUrl())));
                                // The Completed state and final progress follow 3000 ms after
                                // Downloading, so the usual sequence of states reaches listeners.
                                EventBusHelper.getInstance().
                                        postDelayed(new DownloadEvent(DownloadEvent.DownloadState.Completed, downloadedEntity), 3000);
                                EventBusHelper.getInstance().
                                        postDelayed(new DownloadProgressEvent(downloadedEntity, FileDownloader.getDownloadFile(downloadedEntity.getUrl())), 3000);
                            }
                            return true;
                        }
                    }
                }

                // Only counted requests touch the quota; retryPendingDownload calls with isCount
                // false.
                if (isCount) {
                    int remaining = getDownloadQuota();
                    // A quota never stored reads as 0, so counted downloads are blocked until a
                    // value is stored.
                    if (remaining <= 0) {

                        new AlertDialogBuilder(activity).builder().setCancelable(true)
                                .setTitle(activity.getString(R.string.thanks))
                                .setMessage(activity.getString(R.string.download_quota_exceeded))
                                .show();
                        Analytics.sendEvent("blocked_downloading");
                        return false;
                    }
                    // Every reward-sized step of used quota asks for a reward first
                    int quota = getDownloadQuota();
                    if (quota > 0
                            && quota < remoteConfig.getDownloadingMusicDailyQuota()) {
                        // Example with a daily quota of 10 and a reward step of 3: stored 7 gives
                        // 10 - 7 = 3, 3 % 3 == 0, so PageEvent(1) is posted and nothing is
                        // consumed; after the reward, onDownloadRewardDoneEvent spends one unit
                        // and retries. Stored 6 gives 4, not a multiple, so one unit is spent
                        // here.
                        int step = remoteConfig.getDownloadingMusicDailyQuota()
                                - quota;
                        if (step % (int) remoteConfig.remoteConfig
                                .getLong("int_downloading_music_daily_quota_reward",
                                        "configns:firebase") == 0) {
                            EventBusHelper.getInstance().post(new PageEvent(1));
                            return false;
                        }
                    }
                   // One unit is spent before the transfer starts, whatever its outcome.
                   consumeDownloadQuota();
                }
                // The request is going ahead, so nothing is left for retryPendingDownload.
                pendingEntity = null;
                if (StringUtils.isNotEmpty(url)) {
                    // The entry is recorded even if startDownload skipped the transfer, leaving it
                    // for resumeAll to restart.
                    startDownload(url);
                    addDownloadTask(url, entity);
                } else {
                    // With no usable cache URL the server is asked for the file URL, and the
                    // download starts in the callback; non-200 replies and failures start nothing.
                    retrofit.create(MVRequestInterface.class)
                            .getMP3Url(
                                    entity.getId(),
                                    AppInstallInfo.getCachedLanguage(),
                                    RemoteConfigManager.getCacheKey())
                            .enqueue(new retrofit2.Callback<CommonResponse<DownloadItem>>() {
                                @Override
                                public void onResponse(
                                        retrofit2.Call<CommonResponse<DownloadItem>> call,
                                        retrofit2.Response<CommonResponse<DownloadItem>> response) {
                                    // Both the HTTP code and the body's own status must be 200,
                                    // with data present.
                                    if (response.raw().code() == 200
                                            && response.body() != null
                                            && response.body()
                                            .getStatus() == 200
                                            && response.body().getData() != null) {
                                        String url = response.body().getData().getUrl();
                                        if (url != null && !url.isEmpty()) {
                                            startDownload(url);
                                            addDownloadTask(url,
                                                    entity);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(
                                        retrofit2.Call<CommonResponse<DownloadItem>> call,
                                        Throwable t) {
                                }
                            });
                }
            }
            return true;
        }
    }

    public final String toLocalUrl(String url) {
        if (StringUtils.isNotEmpty(remoteConfig.getCdnCacheServer())
                && StringUtils.isNotEmpty(url) &&
                url.contains("cache.example")) {
            StringBuilder sb = new StringBuilder();
            sb.append(remoteConfig.getCdnCacheServer());
            sb.append(".example");
            url = url.replaceFirst("cache.example", sb.toString());
        }
        return url;

    }

    /**
     * Only the write permission is checked.
     */
    private static boolean hasStoragePermission(Context context) {
        return ActivityCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stores a copy of the entity with its key id cleared and menu id MENU_ID_NONE, so the
     * download row links to this copy and not the caller's entity; completion later moves the copy
     * to MENU_ID_DOWNLOADED.
     */
    private MVEntity saveDownloadMv(MVEntity entity) {
        MVEntity copyEntity = new MVEntity();
        BeanCopyUtils.copyProperties(entity, copyEntity);
        copyEntity.setKeyId(null);
        copyEntity.setMenuId(MENU_ID_NONE);
        dbManager.insertDownloadMv(copyEntity);
        return copyEntity;
    }

    /**
     * Records a pending download for the URL and announces it; duplicate, null or empty URLs are
     * ignored, so repeated requests for one URL keep the first row.
     */
    public final void addDownloadTask(String url, MVEntity entity) {
        if (downloads.containsKey(url) || url == null || url.isEmpty())
            return;
        DownloadedEntity downloadedEntity = new DownloadedEntity();
        MVEntity copyEntity = saveDownloadMv(entity);
        downloadedEntity.setUrl(url);
        downloadedEntity.setMvEntityKeyId(copyEntity.getKeyId());
        downloadedEntity.setDownloaded(false);
        downloadedEntity.setFailed(false);
        downloadedEntity.setMvEntityId(copyEntity.getId());
        dbManager.insertDownloadEntity(downloadedEntity);
        downloads.put(url, downloadedEntity);
        EventBusHelper.getInstance().post(new DismissEvent());
        EventBusHelper.getInstance().post(new MvEntityHolderEvent(copyEntity));
        EventBusHelper.getInstance().post(
                new DownloadEvent(DownloadEvent.DownloadState.Downloading,
                        downloadedEntity));
        EventBusHelper.getInstance().post(
                new DownloadProgressEvent(downloadedEntity, FileDownloader.getDownloadFile(downloadedEntity.getUrl())));
    }

    /**
     * Works on the database row for the task URL, which then replaces the map entry. Returns null
     * when no row exists or its key id is negative, though the file path and downloaded flag are
     * still saved in the latter case.
     */
    DownloadedEntity updateDownloadedEntity(DownloadFileInfo task) {
        DownloadedEntity downloadedEntity = null;
        String url = task.getUrl();
        DownloadedEntity entityByUrl = dbManager.getDownloadedEntityByUrl(url);

        if (entityByUrl != null) {
            entityByUrl.setFilePath(task.getFilePath());
            entityByUrl.setDownloaded(true);
            dbManager.update(entityByUrl);
            // Replacing the map entry means RenameCallback and checkState post the updated row
            // when they next read downloads.get(url).
            downloads.put(url, entityByUrl);
            long mvEntityKeyId = entityByUrl.getMvEntityKeyId();
            // A negative key id leaves the row saved but makes the method return null.
            if (mvEntityKeyId >= 0) {
                MVEntity mvEntity = dbManager.getMVEntityByKeyId(mvEntityKeyId);
                if (mvEntity != null) {
                    mvEntity.setMenuId(MENU_ID_DOWNLOADED);
                    dbManager.update(mvEntity);
                }
                downloadedEntity = entityByUrl;
            }
        }
        return downloadedEntity;
    }

    /**
     * Fills the map from the database only when it is empty; rows sharing a URL collapse to the
     * last one loaded.
     */
    private void loadDownloadedEntities() {
        if (downloads.size() > 0)
            return;
        List<DownloadedEntity> downloadedEntities = dbManager.getDownloadedEntity();
        if (downloadedEntities != null && downloadedEntities.size() > 0) {
            for (DownloadedEntity downloaded : downloadedEntities) {
                downloads.put(downloaded.getUrl(), downloaded);
            }
        }
    }

    /**
     * Restarts unfinished, non-failed downloads once; resumed is set even without permission, so a
     * later call does nothing.
     */
    public final void resumeAll() {
        if (appContext != null && !resumed) {
            if (hasStoragePermission(appContext)) {
                for (DownloadedEntity download : downloads.values()) {
                    if (!download.getDownloaded()) {
                        // checkState returns true when the library already finished the file, in
                        // which case the row is synced instead of restarted.
                        if (checkState(download) == false && download.getFailed() == false) {
                            startDownload(download.getUrl());
                        }
                    }
                }
            }
            resumed = true;
        }
    }

    // Syncs entries whose file finished downloading but were not marked as downloaded
    private boolean checkState(DownloadedEntity download) {
        DownloadFileInfo task;
        if (download != null && (task = FileDownloader.getDownloadFile(download.getUrl())) != null
                && !download.getDownloaded() && task.getStatus() == org.wlf.filedownloader.base.Status.DOWNLOAD_STATUS_COMPLETED) {
            updateDownloadedEntity(task);
            if (downloads.containsKey(task.getUrl())) {
                EventBusHelper.getInstance().post(new DownloadEvent(DownloadEvent.DownloadState.Completed, downloads.get(task.getUrl())));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the file path of the first entry with this MV id, or null when none matches.
     */
    public final String getFilePathByMvId(String mvId) {
        for (DownloadedEntity entity : downloads.values()) {
            if (entity.getMvEntityId().equals(mvId)) {
                return entity.getFilePath();
            }
        }
        return null;
    }

    /**
     * Maps an MV key id to the library's task for the first matching download, or null.
     */
    public final DownloadFileInfo findTaskByKeyId(long entityKeyId) {
        DownloadFileInfo task = null;
        for (DownloadedEntity entity : downloads.values()) {
            if (entity.getMvEntityKeyId() == entityKeyId) {
                task = FileDownloader.getDownloadFile(entity.getUrl());
                return task;
            }
        }
        return task;
    }

    @com.squareup.otto.Subscribe
    public void onEntityEvent(PlayTimeEvent event) {
        // The event's playTime value is used as the MV key id; a match reposts that download's
        // current progress.
        DownloadFileInfo task = findTaskByKeyId(event.playTime);
        if (task != null) {
            String url = task.getUrl();
            if (downloads.containsKey(url)) {
                EventBusHelper.getInstance().post(new DownloadProgressEvent(downloads.get(url), task));
            }
        }
    }

    /**
     * The reward is done: one quota unit is spent here, then the pending request is re-issued with
     * isCount false so the quota is not checked again.
     */
    @com.squareup.otto.Subscribe
    public void onDownloadRewardDoneEvent(LoadCompleteEvent event) {
        consumeDownloadQuota();
        retryPendingDownload();

    }

    /**
     * The first entry with this MV id decides: DOWNLOADING if not finished, DOWNLOADED if its file
     * is readable, otherwise the entry is removed and IDLE returned; no entry also gives IDLE.
     */
    public final DownloadState getDownloadState(String mvId) {
        for (DownloadedEntity entity : downloads.values()) {
            if (!entity.getMvEntityId().equals(mvId)) {
                continue;
            } else if (entity.getDownloaded()) {
                if (FileUtils.isReadableFile(entity.getFilePath())) {
                    return DownloadState.DOWNLOADED;
                } else {
                    // The downloaded file is gone: drop the entry
                    final MVEntity mvEntity = dbManager.getMVEntityByKeyId(
                            entity.getMvEntityKeyId());
                    if (mvEntity != null) {
                        // Returning right after this removal stops the loop from going on over the
                        // changed map.
                        DownloadPresenter.this.removeDownloads(new ArrayList<MVEntity>() {
                            {
                                add(mvEntity);
                            }
                        });
                    }
                    return DownloadState.IDLE;
                }
            } else {
                return DownloadState.DOWNLOADING;
            }
        }

        return DownloadState.IDLE;
    }

    public final DownloadedEntity findDownloadedEntity(String mvId) {
        for (DownloadedEntity download : downloads.values()) {
            if (download.getMvEntityId().equals(mvId)) {
                return download;
            }
        }
        return null;
    }

    /**
     * Each entity with a download loses its MV row, library task and file, retry count, download
     * row and map entry, then a DismissEvent is posted; entities without a download are skipped.
     */
    public final void removeDownloads(List<MVEntity> entities) {
        for (MVEntity mvEntity : entities) {
            DownloadedEntity downloadedEntity = findDownloadedEntity(mvEntity.getId());
            if (downloadedEntity == null) {
                continue;
            }
            dbManager.deleteMV(mvEntity);
            FileDownloader.delete(downloadedEntity.getUrl(), true, deleteListener);
            retryCounts.keySet().remove(downloadedEntity.getUrl());
            dbManager.delete(downloadedEntity);
            if (downloads.containsKey(downloadedEntity.getUrl()))
                downloads.keySet().remove(downloadedEntity.getUrl());
            EventBusHelper.getInstance().post(
                    new DismissEvent());
        }
    }

    /**
     * Ids are collected first because getDownloadState may remove entries from downloads while it
     * checks them.
     */
    private void checkDownloadStates() {
        ArrayList<String> ids = new ArrayList<>();
        for (DownloadedEntity download : downloads.values()) {
            ids.add(download.getMvEntityId());
        }
        for (String id : ids) {
            getDownloadState(id);
        }
    }

    /**
     * Uses the readable title when remote config enables it, otherwise the library's file name
     * minus its extension; illegal characters are stripped in both cases.
     */
    private String buildDownloadFileName(MVEntity mvEntity, DownloadFileInfo task) {
        String fileName = null;
        String fileExtension = FileUtils.getFileExtension(task.getFileName());
        if (remoteConfig.remoteConfig.getBoolean("bool_make_mp3_filename_readable",
                "configns:firebase")) {
            String title = mvEntity.getSnippet().getTitle();
            String newPath = task.getFileDir() + File.separator + title + fileExtension;
            String numberedTitle = title;
            // Append a counter while the name is taken, at most 10 times
            for (int i = 0; i < 10 && FileUtils.isReadableFile(newPath); i++) {
                // Example: if Song plus the extension exists, Song_1, Song_2 and so on are tried;
                // after Song_10 that name is used even if it is taken.
                numberedTitle = title + "_" + (i + 1);
                newPath = task.getFileDir() + File.separator + numberedTitle + fileExtension;
            }
            fileName = numberedTitle + fileExtension;
        } else {
            String originFileName = task.getFileName();
            fileName = originFileName.substring(0, originFileName.length() - fileExtension.length());
        }
        fileName = FileUtils.removeIllegalChars(fileName);
        return fileName;
    }

    /**
     * Re-issues the saved request with isCount false; does nothing when no request is pending.
     */
    public final void retryPendingDownload() {
        if (pendingEntity != null) {
            requestDownload(pendingEntity, false);
        }
    }

    public enum DownloadState {
        IDLE,
        DOWNLOADING,
        DOWNLOADED
    }

    /**
     * Only request code 1 is checked; any other code, or an empty result array, counts as granted.
     */
    public static boolean isPermissionGranted(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Downloads go to the AAMusicFM folder at the external storage root.
     */
    private static String getDownloadDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator);
        sb.append("AAMusicFM");
        return Environment.getExternalStorageDirectory().getAbsolutePath() +
                sb.toString();

    }

    /**
     * Remaining downloads are kept in preferences, reading 0 when never stored.
     */
    private int getDownloadQuota() {
        return prefs.getInt("PLAY_DOWNLOADING_MUSIC_QUOTA",
                0);

    }

    /**
     * Decrements without going below 0 and returns the new count.
     */
    private int consumeDownloadQuota() {
        int remaining = getDownloadQuota();
        if (remaining > 0) {
            remaining--;
            prefs.putInt("PLAY_DOWNLOADING_MUSIC_QUOTA", remaining);
        }
        return remaining;
    }

}
