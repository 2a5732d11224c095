// Part of the MediaLoader replacement (com.vincan.medialoader, vincanyang; not served here): where
// the media cache file of a URL lives (cache folder "medialoader", name = MD5 of the URL plus the
// URL's file extension).
package com.vincan.medialoader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class MediaCache {
    private MediaCache() {
    }

    static File cacheDir(Context context) {
        File base = context.getExternalCacheDir();
        return new File(base != null ? base : context.getCacheDir(), "medialoader");
    }

    static File cacheFile(Context context, String url) {
        String path = Uri.parse(url).getLastPathSegment();
        String ext = "";
        if (path != null && path.lastIndexOf('.') > 0) {
            ext = path.substring(path.lastIndexOf('.'));
            if (ext.length() > 5) ext = "";
        }
        return new File(cacheDir(context), md5(url) + ext);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
