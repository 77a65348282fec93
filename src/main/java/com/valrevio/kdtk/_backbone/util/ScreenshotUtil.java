/*
 * Captures the whole content of a NestedScrollView as a bitmap, re-encodes a bitmap as JPEG until
 * it fits a size cap, and writes a bitmap as a JPEG into the public Pictures directory before
 * asking the media scanner to index it. The three static methods share no state beyond MAX_KB. The
 * output of shotScrollView can be passed to compressImage, and either result can be passed to
 * saveImageToGallery.
 */
package com.valrevio.kdtk._backbone.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;

import com.valrevio.kdtk.core.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 长截图: 截取滚动视图全部内容, 压缩, 保存到系统相册
 */
public final class ScreenshotUtil {

    /**
     * 保存后通知系统图库的方式
     */
    public enum ScannerType {
        /** 发送 ACTION_MEDIA_SCANNER_SCAN_FILE 广播 */
        RECEIVER,
        /** 用 MediaScannerConnection 扫描 */
        MEDIA
    }

    /**
     * The cap is compared in whole kilobytes after integer division, so a 308,223-byte encoding
     * (300.99 KB) still counts as 300 and passes.
     */
    private static final int MAX_KB = 300;

    /**
     * 把 NestedScrollView 的全部内容 (包括屏幕外部分) 画到一张白底图上
     */
    public static Bitmap shotScrollView(NestedScrollView scrollView) {
        // The height is the sum of the children's laid-out heights rather than the visible
        // viewport, so the bitmap covers content scrolled off screen. A zero width or height makes
        // createBitmap throw, so this must run after layout.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // RGB_565 uses 2 bytes per pixel, so a 1080 x 5000 capture takes about 10.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, and a new bitmap starts black, so the white fill keeps unpainted
        // areas from coming out black.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 逐步降低 JPEG 质量 (100, 90 ... 10), 直到不超过 300 KB, 返回解码后的图
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, ..., 10, with at most nine re-encodes. At 10 the loop stops
        // even if the result is still over the cap.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            // Without the reset, each pass would append to the previous bytes.
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    /**
     * 存为 JPEG 到公共图片目录 (needs WRITE_EXTERNAL_STORAGE), 通知图库, 并提示结果
     */
    public static void saveImageToGallery(Activity activity, Bitmap bitmap, ScannerType scannerType) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is always written at quality 100, so any size reduction from compressImage
            // does not carry into the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort(activity, "保存失败");
            return;
        }
        // Any value other than RECEIVER, null included, goes through MediaScannerConnection.
        if (scannerType == ScannerType.RECEIVER) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } else {
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        // scanFile returns before its scan finishes, so this toast can appear before the gallery
        // shows the image.
        ToastUtil.showShort(activity, "已保存到相册");
    }
}
