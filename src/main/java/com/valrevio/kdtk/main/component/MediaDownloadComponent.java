package com.valrevio.kdtk.main.component;

import android.content.Context;
import android.net.Uri;

import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;
import com.valrevio.kdtk.main.AppApplication;
import com.valrevio.kdtk.main.model.Download;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.pref.DownloadsPref;

import java.io.File;
import java.util.List;

/**
 * 媒体下载: downloads files by url with Fetch into the app's files/downloads folder and keeps the
 * list of its downloads (Download, with the Fetch request id) in DownloadsPref.
 */
public final class MediaDownloadComponent {

    private static MediaDownloadComponent instance;

    private final Fetch fetch;

    private MediaDownloadComponent(Context context) {
        fetch = Fetch.newInstance(context);
    }

    public static synchronized MediaDownloadComponent getInstance() {
        if (instance == null) {
            instance = new MediaDownloadComponent(AppApplication.getInstance());
        }
        return instance;
    }

    /**
     * Queues the download of url and adds it to the stored list; a url already being saved to the
     * same file keeps its request. Throws IllegalStateException when Fetch can't store the request.
     */
    public Download enqueueDownload(Context ctx, String url, String title, String parentId,
                                    Download.DownloadType downloadType, long modelId, String itemType,
                                    boolean isShow, boolean isChecked) {
        String fileName = modelId + "_" + Uri.parse(url).getLastPathSegment();
        File file = new File(new File(ctx.getFilesDir(), "downloads"), fileName);
        long requestId = fetch.enqueue(new Request(url, file.getAbsolutePath()));
        if (requestId == Fetch.ENQUEUE_ERROR_ID) {
            throw new IllegalStateException("无法添加下载任务：" + title);
        }
        UserInfo user = UserLoginComponent.getUserInfo(ctx);
        Download download = new Download(requestId, user == null ? 0 : user.getId(), modelId, url,
                downloadType, title, itemType, parentId, isShow, isChecked);
        List<Download> downloads = DownloadsPref.get(ctx);
        for (int i = downloads.size() - 1; i >= 0; i--) {
            if (downloads.get(i).getRequestId() == requestId) {
                downloads.remove(i);
            }
        }
        downloads.add(download);
        DownloadsPref.set(ctx, downloads);
        return download;
    }

    public List<Download> getAllDownloads() {
        return DownloadsPref.get(AppApplication.getInstance());
    }

    /**
     * The request's current state (status, progress, bytes), null when Fetch has no such request.
     */
    public RequestInfo getRequestInfo(long requestId) {
        return fetch.get(requestId);
    }

    /**
     * Cancels every download of the stored list, deletes their files and empties the list.
     */
    public void removeAllRequests(Context ctx) {
        for (Download download : DownloadsPref.get(ctx)) {
            fetch.remove(download.getRequestId());
        }
        DownloadsPref.clear(ctx);
    }
}
