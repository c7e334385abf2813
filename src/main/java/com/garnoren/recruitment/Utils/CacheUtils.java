/*
 * Measures and clears the app's internal and external cache directories by walking their file
 * trees recursively; clearing removes files but keeps every folder.
 */
package com.garnoren.recruitment.Utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存的大小与清除
 */
public class CacheUtils {

    /**
     * 内部与外部缓存目录的总大小，如 "0.0B"、"1.50KB"、"2.00MB"
     */
    public static String getCacheSize(Context context) {
        // A null external cache directory counts as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Below 1024 bytes the count is printed as it is, e.g. 512 gives "512.0B" and 0 gives
        // "0.0B".
        if (size < 1024) {
            return size + ".0B";
        } else if (size < 1024 * 1024) {
            // Larger sizes use two decimals, e.g. 1536 / 1024.0 = 1.5 gives "1.50KB", and 3145728
            // gives "3.00MB".
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024.0 / 1024) + "MB";
        }
        return format.format(size / 1024.0 / 1024 / 1024) + "GB";
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, so such a folder adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses before the delete, so a folder's files go first; delete results are
                // ignored, so a file that cannot be removed stays without any signal.
                deleteContents(child);
                // 文件夹保留：DiskCache 等仍往自己的文件夹里写
                if (child.isFile()) child.delete();
            }
        }
    }
}
