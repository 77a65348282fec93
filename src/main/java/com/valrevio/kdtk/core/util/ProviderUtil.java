/*
 * Builds the FileProvider authority from the package name, e.g. com.valrevio.kdtk.provider, and
 * checks whether external storage is mounted.
 */
package com.valrevio.kdtk.core.util;

import android.content.Context;
import android.os.Environment;

public class ProviderUtil {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }

    public static boolean existSDCard() {
        // Only MEDIA_MOUNTED counts; read-only or absent storage gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

}
