// MediaLoader replacement (com.vincan.medialoader, vincanyang; not served here): the media
// pre-download manager; here it gives the cache file of a media URL (the same file MediaLoader uses).
package com.vincan.medialoader;

import android.content.Context;

import java.io.File;

public final class DownloadManager {
    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new DownloadManager(app);
        return instance;
    }

    public File getCacheFile(String url) {
        return MediaCache.cacheFile(context, url);
    }
}
