package com.valrevio.kdtk.main.downloadutil;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

/**
 * A lesson download and its downloader. A lesson with a plain address is downloaded by Fetch; a
 * lesson that is only on the CC cloud can't be downloaded here, so starting it fails (status
 * PAUSE with an error text).
 */
public class DownloaderWrapper {

    /**
     * Status codes, as the download screens show them: 等待下载, 下载中, 下载暂停, 下载完成.
     */
    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private final DownloadInfo downloadInfo;
    /**
     * Why the last start failed; null when it did not.
     */
    private String error;

    public DownloaderWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getStatus() {
        return downloadInfo.getStatus();
    }

    /**
     * Progress in percent, 0 while the size is unknown.
     */
    public long getDownloadProgressBarValue() {
        if (downloadInfo.getEnd() <= 0) {
            return 0;
        }
        return downloadInfo.getStart() * 100 / downloadInfo.getEnd();
    }

    /**
     * "已下载/总大小", e.g. "1.20 MB/10.00 MB", or why the download failed.
     */
    public String getDownloadProgressText(Context context) {
        if (error != null) {
            return error;
        }
        String total = downloadInfo.getEnd() > 0 ? Formatter.formatFileSize(context, downloadInfo.getEnd()) : "--";
        return Formatter.formatFileSize(context, downloadInfo.getStart()) + "/" + total;
    }

    /**
     * Starts or continues the download.
     */
    public void resume() {
        error = null;
        if (TextUtils.isEmpty(downloadInfo.getUrl())) {
            error = "该视频只能从CC云下载，暂不支持";
            downloadInfo.setStatus(PAUSE);
            return;
        }
        Fetch fetch = DownloadController.getFetch();
        RequestInfo request = downloadInfo.getRequestId() > 0 ? fetch.get(downloadInfo.getRequestId()) : null;
        if (request == null) {
            long requestId = fetch.enqueue(new Request(downloadInfo.getUrl(), downloadInfo.getFilePath()));
            if (requestId == Fetch.ENQUEUE_ERROR_ID) {
                error = "无法加入下载队列";
                downloadInfo.setStatus(PAUSE);
                return;
            }
            downloadInfo.setRequestId(requestId);
        } else if (request.getStatus() == Fetch.STATUS_PAUSED) {
            fetch.resume(request.getId());
        } else if (request.getStatus() == Fetch.STATUS_ERROR) {
            fetch.retry(request.getId());
        }
        downloadInfo.setStatus(DOWNLOAD);
    }

    public void pause() {
        stopFetch();
        downloadInfo.setStatus(PAUSE);
    }

    /**
     * Queues the download behind the running one; the running download itself goes on.
     */
    public void setToWait() {
        if (getStatus() == DOWNLOAD) {
            return;
        }
        stopFetch();
        downloadInfo.setStatus(WAIT);
    }

    /**
     * Takes the state Fetch reports for this download's request.
     */
    void onFetchUpdate(int fetchStatus, long downloadedBytes, long fileSize) {
        downloadInfo.setStart(downloadedBytes);
        if (fileSize > 0) {
            downloadInfo.setEnd(fileSize);
        }
        if (fetchStatus == Fetch.STATUS_DONE) {
            error = null;
            downloadInfo.setStatus(FINISH);
        } else if (fetchStatus == Fetch.STATUS_ERROR) {
            error = "下载失败，点击重试";
            downloadInfo.setStatus(PAUSE);
        }
    }

    private void stopFetch() {
        if (downloadInfo.getRequestId() > 0) {
            DownloadController.getFetch().pause(downloadInfo.getRequestId());
        }
    }
}
