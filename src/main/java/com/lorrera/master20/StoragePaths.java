/*
 * Builds named picture directories under the app's files root and creates them on demand.
 */
package com.lorrera.master20;

import android.content.Context;

import java.io.File;

/**
 * Picture directories in the app's files dir on external storage, or in its internal files dir
 * when there is none. Each path ends with a separator.
 */
public class StoragePaths {

    public static String getHeadDir() {
        return getDir("head");
    }

    public static String getCameraDir() {
        return getDir("camera");
    }

    /**
     * Returns root/name/ with a trailing separator. For example, root /r and name "head" give
     * /r/head/. mkdirs runs on every call, so a deleted directory is made again.
     */
    private static String getDir(String name) {
        // Needs MasterApplication.onCreate to have run, because the application instance is null
        // before that.
        Context context = MasterApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
