/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * when ProviderUtil reports external storage. getTotalCacheSize sums file lengths recursively and
 * formats the total. clearAllCache deletes each directory's contents depth-first and reports
 * through the listener on the calling thread.
 */
package com.valrevio.kdtk.core.util;

import android.content.Context;

import com.valrevio.kdtk.core.inter.ClearCacheListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * App 缓存 (内部 cache 目录和外部存储上的 cache 目录) 的大小统计与清除
 */
public final class CleanMessageUtil {

    /**
     * 缓存总大小, 如 "0.0MB" (under 1 KB), "512.00KB", "3.25MB", "1.02GB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (ProviderUtil.existSDCard()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 删除缓存目录下的全部内容 (目录本身保留), 在调用线程上同步执行, 然后回调 listener.
     * Failed is reported if any file could not be deleted.
     */
    public static void clearAllCache(Context context, ClearCacheListener listener) {
        boolean ok = deleteContents(context.getCacheDir());
        if (ProviderUtil.existSDCard()) {
            // The non-short-circuit &= still clears the external cache after an internal failure.
            ok &= deleteContents(context.getExternalCacheDir());
        }
        if (ok) {
            listener.clearCacheSuccess();
        } else {
            listener.clearCacheFailed();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing external directory contributes 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory's children go first because File.delete fails on a non-empty
                // directory.
                if (child.isDirectory()) {
                    ok &= deleteContents(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024d;
        // Totals under 1024 bytes, such as 500 bytes, show "0.0MB".
        if (kb < 1) {
            return "0.0MB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // For example, 3,407,872 bytes is 3328 KB, which is 3.25 MB, so the result is
            // "3.25MB".
            return scale2(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scale2(mb) + "MB";
        }
        return scale2(gb) + "GB";
    }

    private static String scale2(double value) {
        // Rounding is half up to two places, and toPlainString avoids exponent form, so 512 gives
        // "512.00".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
