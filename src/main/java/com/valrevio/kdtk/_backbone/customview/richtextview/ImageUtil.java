/*
 * Converts dp to pixels and keeps network images in local storage. Each loader maps a URL to a
 * file in the image directory, and getBitmap decodes that file if it is there. load downloads on a
 * new thread, writing to a .tmp file and then renaming it into place, and reports back on the main
 * thread.
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.valrevio.kdtk.main.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具: dp 换算, 网络图片下载到本地缓存 (Constants.IMG_DIR, 文件名为地址的 MD5)
 */
public class ImageUtil {

    public static int dp2px(Resources res, int dpNum) {
        return TypeUtil.dp2px(res, dpNum);
    }

    /**
     * Called on the main thread once a download ends; bitmap is null (and filePath may be) when it
     * failed.
     */
    public interface NetImageLoadListener {
        void onLoadComplete(String url, String filePath, Bitmap bitmap);
    }

    /**
     * Loads one network image, from the local copy when one exists.
     */
    public static class NetImageLoader {
        private final String url;
        private final File file;

        public NetImageLoader(String url) {
            this.url = url;
            // The file name is computed from the URL alone, so loaders for the same URL share one
            // local copy.
            this.file = new File(Constants.IMG_DIR, MD5Util.getMD5(url));
        }

        /**
         * The local copy decoded, or null when it has not been downloaded yet.
         */
        public Bitmap getBitmap() {
            return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }

        /**
         * Downloads on a background thread into the local copy, then decodes it.
         */
        public void load(final NetImageLoadListener listener) {
            // The handler is bound to the main looper, so the listener runs on the UI thread even
            // though the work runs on a background thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean saved = download();
                    // Decoding also runs off the main thread; if the saved file fails to decode,
                    // the path is still reported, with a null bitmap.
                    final Bitmap bitmap = saved ? BitmapFactory.decodeFile(file.getPath()) : null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadComplete(url, saved ? file.getPath() : null, bitmap);
                        }
                    });
                }
            }).start();
        }

        private boolean download() {
            // Writing to a sibling .tmp file keeps a partly downloaded image from sitting under
            // the final name, where getBitmap would decode it.
            File temp = new File(file.getPath() + ".tmp");
            HttpURLConnection conn = null;
            try {
                file.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Any status other than 200 counts as a failure and writes no file.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8 * 1024];
                    int got;
                    while ((got = in.read(buffer)) != -1) {
                        out.write(buffer, 0, got);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // The rename is what puts the copy under its final name; its result is the
                // method's result.
                return temp.renameTo(file);
            } catch (Exception e) {
                // On any exception, such as a timeout or an unreachable host, the partial temp
                // file is removed.
                temp.delete();
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
