/*
 * Downloads one file over HTTP in the background and hands it to the system package installer.
 * onStartCommand reads the URL extra and enqueues an OkHttp call, whose callback runs on an OkHttp
 * worker thread. On success the callback streams the body into a fixed file under the app's
 * external downloads folder and launches the install intent. Each failure branch and the success
 * branch end in finish, which uses the shared main-looper handler to show a toast and call
 * stopSelf(startId) on the main thread.
 */
package com.valrevio.kdtk.main.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.valrevio.kdtk.core.util.ProviderUtil;
import com.valrevio.kdtk.core.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载新版本: downloads the apk at the "downloadurl" extra into the app's external files dir
 * (Download/update.apk), then opens the system installer on it. Stops itself when done.
 */
public class DownLoadApkService extends Service {

    /**
     * Fixed name, so each download overwrites the file left by the previous one, since
     * FileOutputStream truncates it.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * One client serves every start command of this service instance.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks arrive on OkHttp's background thread, and this handler brings the toast and
     * stopSelf back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent.getStringExtra("downloadurl");
        final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish("下载失败，请稍后重试", startId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // HTTP error codes such as 404 still arrive in onResponse, not onFailure, so they
                // are filtered here. The response is closed because its body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    finish("下载失败，请稍后重试", startId);
                    return;
                }
                // If the folder cannot be made, FileOutputStream throws FileNotFoundException,
                // which the catch below treats as a download failure.
                apk.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(apk)) {
                    // Copies in 8 KB chunks. read returns -1 at the end of the body and may fill
                    // less than the buffer, so only n bytes are written each time.
                    byte[] buffer = new byte[8 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    finish("下载失败，请稍后重试", startId);
                    return;
                } finally {
                    // Runs on every path, including the early return in the catch, so the
                    // connection is always released.
                    response.close();
                }
                // Reached only after the whole body was written and both streams were closed by
                // the try-with-resources.
                install(apk);
                finish(null, startId);
            }
        });
        // If the process is killed mid-download, the service is not recreated, so the download
        // simply stops.
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because startActivity is called from a Service context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows msg (if any) and stops, on the main thread.
     */
    private void finish(final String msg, final int startId) {
        // Posting keeps the toast and stopSelf on the main thread, whichever thread calls finish.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (msg != null) {
                    ToastUtil.showShort(DownLoadApkService.this, msg);
                }
                // stopSelf(startId) stops the service only if no newer start command has arrived,
                // so a download started meanwhile keeps it alive.
                stopSelf(startId);
            }
        });
    }
}
