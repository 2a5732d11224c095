/*
 * Small file helpers: name and extension extraction, a readability check, removal of unwanted
 * file-name characters, and a whole-file copy through NIO channels. Failures are printed and
 * turned into null or false, except in getFileExtension and removeIllegalChars, which let
 * exceptions through.
 */
package com.lanvevan.free.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件管理常用的函数
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Returns the last path segment; for example, "music/a.mp3" gives "a.mp3".
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * True only for an existing regular file the process can read; a directory, or any error
     * thrown along the way, gives false.
     */
    public static boolean isReadableFile(String path) {
        boolean isReadable = false;
        try {
            File file = new File(path);
            if (file.exists()) {  //测试此抽象路径名表示的文件是否存在。
                if (file.isFile()) {//判断是否是一个文件
                    if (file.canRead()) { //判断文件以及文件夹是否可读
                        isReadable = true;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return isReadable;
    }

    /**
     * The result keeps the dot: "/x/song.mp4" gives ".mp4". Only the last segment is searched. A
     * name with no dot makes lastIndexOf return -1, so substring throws.
     */
    public static String getFileExtension(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * Each listed character is deleted, not replaced: "a:b/c?.mp3" becomes "abc.mp3".
     */
    public static String removeIllegalChars(String fileName) {
        String replacement = "";
        fileName = fileName.replace("|", replacement);
        fileName = fileName.replace("\\", replacement);
        fileName = fileName.replace("?", replacement);
        fileName = fileName.replace("*", replacement);
        fileName = fileName.replace("<", replacement);
        fileName = fileName.replace("\"", replacement);
        fileName = fileName.replace(":", replacement);
        fileName = fileName.replace(">", replacement);
        fileName = fileName.replace("+", replacement);
        fileName = fileName.replace("[", replacement);
        fileName = fileName.replace("]", replacement);
        fileName = fileName.replace("/", replacement);
        fileName = fileName.replace("'", replacement);

        return fileName;
    }

    /**
     * Any existing target is deleted and recreated before copying. Returns false when a stream
     * cannot be opened or the transfer throws, and true otherwise, even when closing fails.
     */
    public static boolean copyFile(File src, String targetPath) {
        boolean result = false;
        if (src != null && targetPath != null) {
            File target = new File(targetPath);
            if (target.exists()) {
                target.delete();
            }
            try {
                // A failed createNewFile is only printed; opening the output stream below decides
                // whether the copy goes ahead.
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileChannel inChannel = null, outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(target).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
            try {
                inChannel.close();
                outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = true;
        }
        return result;
    }
}
