package com.lanvevan.free.storage.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A key to text store on disk, used for the JSON of the last answer of each list so that it can be
 * shown before the network answers. Every value is a file in the app's cache folder named after a
 * hash of its key, so a new instance sees what an earlier one stored. Entries do not expire.
 */
public class DataCache {
    private static final String DIR_NAME = "data_cache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File dir;

    public DataCache(Context context) {
        dir = new File(context.getCacheDir(), DIR_NAME);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String get(String key) throws IOException {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } finally {
            in.close();
        }
    }

    public String getAsString(String key) throws IOException {
        return get(key);
    }

    public String getString(String key) throws IOException {
        return get(key);
    }

    /**
     * Replaces the value of the key. A failed write leaves the old value, or none.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(value.getBytes(UTF_8));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(dir, hash(key));
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xFF));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }
}
