/*
 * Returns the app's external files folder with a trailing slash when external storage is mounted
 * and that folder is available. Otherwise, or if any exception is thrown, it returns an empty
 * string.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.os.Environment;

public class StorageUtil {
    static String getStoragePath(Context context) {
        String path = "";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context != null
                    && context.getExternalFilesDir(null) != null) {
                path = context.getExternalFilesDir(null).getPath() + "/";
            }
        } catch (Exception e) {
        }
        return path;
    }
}
