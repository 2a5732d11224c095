// MediaLoader replacement (com.vincan.medialoader, vincanyang; not served here): the cache file of a
// media URL and the URL to play it from: the file:// URL when the cache file exists, else the URL
// itself (no local proxy server runs here).
package com.vincan.medialoader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class MediaLoader {
    private static MediaLoader instance;
    private final Context context;

    private MediaLoader(Context context) {
        this.context = context;
    }

    public static synchronized MediaLoader getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new MediaLoader(app);
        return instance;
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public File getCacheFile(String url) {
        return MediaCache.cacheFile(context, url);
    }
}
