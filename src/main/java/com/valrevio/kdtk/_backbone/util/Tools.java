package com.valrevio.kdtk._backbone.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrevio.kdtk.core.BaseApplication;
import com.valrevio.kdtk.core.util.ValueUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件大小显示, 保存图片
 */
public final class Tools {

    /**
     * 字节数转为可读大小, 如 "1.50 KB", "200 KB", "3.25 MB" (see {@link ValueUtils#convertFileSize(long)})
     */
    public static String bytes2kb(long bytes) {
        return ValueUtils.convertFileSize(bytes);
    }

    /**
     * 把图片存为 JPEG (质量 100) 到 app 的缓存目录下的 fileName, 已有同名文件会被覆盖.
     *
     * @return 文件的绝对路径; null if it cannot be written
     */
    public static String SavePhoto(Bitmap bitmap, String fileName) {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
