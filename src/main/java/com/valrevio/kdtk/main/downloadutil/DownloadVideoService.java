package com.valrevio.kdtk.main.downloadutil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 课程视频下载服务: keeps the app alive while lessons download. Starting it starts the next
 * waiting download; it stops itself once no download runs or waits. When it is stopped without
 * background downloading (DownloadController.setBackDownload), the running download is paused.
 */
public class DownloadVideoService extends Service implements DownloadController.Observer {

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadController.attach(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadController.startNext();
        return START_NOT_STICKY;
    }

    @Override
    public void update() {
        for (DownloaderWrapper wrapper : DownloadController.downloadingList) {
            if (wrapper.getStatus() == DownloaderWrapper.DOWNLOAD || wrapper.getStatus() == DownloaderWrapper.WAIT) {
                return;
            }
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadController.detach(this);
        if (!DownloadController.isBackDownload()) {
            DownloadController.pauseAll();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
