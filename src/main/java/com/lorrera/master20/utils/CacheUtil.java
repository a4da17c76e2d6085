/*
 * Measures and empties both the internal and the external cache directory. getSize and
 * deleteContents each recurse through the tree, and a null or missing directory counts as zero or
 * is skipped.
 */
package com.lorrera.master20.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache dirs (internal and external).
 */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums file lengths depth-first; directories themselves add nothing.
     */
    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Children are emptied before they are deleted, since a directory deletes only when empty.
        // The top directory itself is kept.
        for (File child : dir.listFiles()) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * 0 gives "0.0KB", 1258291 bytes give "1.2MB".
     */
    private static String formatSize(long size) {
        // Units step by 1024: 2048 bytes gives "2.0KB", and 1024 MB or more switches to GB.
        double kiloBytes = size / 1024.0;
        if (kiloBytes < 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device language.
            return String.format(Locale.US, "%.1fKB", kiloBytes);
        }
        double megaBytes = kiloBytes / 1024;
        if (megaBytes < 1024) {
            return String.format(Locale.US, "%.1fMB", megaBytes);
        }
        return String.format(Locale.US, "%.1fGB", megaBytes / 1024);
    }
}
