/*
 * Decodes image files into Bitmaps in two separate ways. One measures the image first and then
 * decodes it at a power-of-two sample size small enough for display. The other decodes at full
 * size, re-encodes into a chosen format and returns Base64 text. The methods share only the two
 * size limits.
 */
package com.valrevio.kdtk.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与编码
 */
public final class PictureUtil {

    /**
     * The bounds that getSmallBitmap's sample-size loop measures the decoded width and height
     * against.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 按 2 的幂缩小采样解码, 使宽高不超过约 480×800. Null if the path is null or not an image.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sizes are integer-divided before comparing, which is why the limit is approximate.
        // For example, 3000×4000 goes 1→2→4→8, because at 4 the width 750 is still over 480; at 8
        // it gives 375×500.
        while (options.outWidth / sampleSize > MAX_WIDTH || options.outHeight / sampleSize > MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 读取图片文件并按 imgFormat ("png", "webp", 其他按 jpg) 重新编码, 返回不换行的 Base64 文本.
     * Null if the file cannot be decoded.
     */
    public static String imgToBase64(String imgPath, String imgFormat) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            return null;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if ("png".equalsIgnoreCase(imgFormat)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("webp".equalsIgnoreCase(imgFormat)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is passed for every format; PNG is lossless and ignores it.
        bitmap.compress(format, 100, out);
        // The encoded bytes are already in out, so the pixel memory can be released before the
        // Base64 step.
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
