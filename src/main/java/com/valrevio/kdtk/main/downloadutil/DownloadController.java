package com.valrevio.kdtk.main.downloadutil;

import android.content.Context;
import android.content.Intent;

import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;
import com.valrevio.kdtk.main.AppApplication;
import com.valrevio.kdtk.main.db.DataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 课程视频下载队列: the unfinished (downloadingList) and finished (downloadedList) lesson
 * downloads, loaded from DataSet on first use. One download runs at a time; the others wait.
 * Observers hear of every change on the main thread.
 */
public final class DownloadController {

    public static final List<DownloaderWrapper> downloadingList = new ArrayList<>();
    public static final List<DownloaderWrapper> downloadedList = new ArrayList<>();

    private static final List<Observer> observers = new ArrayList<>();
    private static final Fetch fetch;
    private static boolean backDownload;

    static {
        fetch = Fetch.newInstance(AppApplication.getInstance());
        fetch.addFetchListener((id, status, progress, downloadedBytes, fileSize, error) ->
                onFetchUpdate(id, status, downloadedBytes, fileSize));
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            DownloaderWrapper wrapper = new DownloaderWrapper(info);
            RequestInfo request = info.getRequestId() > 0 ? fetch.get(info.getRequestId()) : null;
            if (request != null) {
                wrapper.onFetchUpdate(request.getStatus(), request.getDownloadedBytes(), request.getFileSize());
            }
            if (wrapper.getStatus() == DownloaderWrapper.FINISH) {
                downloadedList.add(wrapper);
            } else {
                downloadingList.add(wrapper);
            }
        }
    }

    private DownloadController() {
    }

    public interface Observer {
        void update();
    }

    /**
     * Adds the observer and tells it the current state at once (a stalled download sends no
     * change).
     */
    public static void attach(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        observer.update();
    }

    public static void detach(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Whether downloads go on after the download service is stopped.
     */
    public static void setBackDownload(boolean isBackDownload) {
        backDownload = isBackDownload;
    }

    static boolean isBackDownload() {
        return backDownload;
    }

    static Fetch getFetch() {
        return fetch;
    }

    /**
     * Number of downloads running now.
     */
    public static int getDownloadingCount() {
        int count = 0;
        for (DownloaderWrapper wrapper : downloadingList) {
            if (wrapper.getStatus() == DownloaderWrapper.DOWNLOAD) {
                count++;
            }
        }
        return count;
    }

    /**
     * Queues a lesson download (started at once when nothing else runs) and starts the download
     * service.
     */
    public static void addDownload(Context context, DownloadInfo info) {
        DownloaderWrapper wrapper = new DownloaderWrapper(info);
        downloadingList.add(wrapper);
        if (getDownloadingCount() < 1) {
            wrapper.resume();
        } else {
            wrapper.setToWait();
        }
        DataSet.updateDownloadInfo(info);
        context.startService(new Intent(context, DownloadVideoService.class));
        notifyObservers();
    }

    /**
     * A tap on a row of the downloading list: pauses a running or waiting download, starts (or
     * queues) a paused one.
     */
    public static void parseItemClick(int position) {
        DownloaderWrapper wrapper = downloadingList.get(position);
        if (wrapper.getStatus() == DownloaderWrapper.PAUSE) {
            if (getDownloadingCount() < 1) {
                wrapper.resume();
            } else {
                wrapper.setToWait();
            }
        } else {
            boolean wasRunning = wrapper.getStatus() == DownloaderWrapper.DOWNLOAD;
            wrapper.pause();
            if (wasRunning) {
                startNext();
            }
        }
        DataSet.updateDownloadInfo(wrapper.getDownloadInfo());
        notifyObservers();
    }

    /**
     * Cancels the download at this position of downloadingList and deletes its file.
     */
    public static void deleteDownloadingInfo(int position) {
        DownloaderWrapper wrapper = downloadingList.remove(position);
        delete(wrapper.getDownloadInfo());
        startNext();
        notifyObservers();
    }

    /**
     * Cancels the unfinished downloads of these video ids (also those already taken out of
     * downloadingList by the caller) and deletes their files.
     */
    public static void deleteDownloadingInfoByCatalogIds(List<String> videoIds) {
        deleteByVideoIds(downloadingList, videoIds, false);
        startNext();
        notifyObservers();
    }

    /**
     * Forgets the finished downloads of these video ids and deletes their files.
     */
    public static void deleteDownloadedInfoByCatalogIds(List<String> videoIds) {
        deleteByVideoIds(downloadedList, videoIds, true);
        notifyObservers();
    }

    /**
     * Starts the first waiting download when none is running.
     */
    static void startNext() {
        if (getDownloadingCount() > 0) {
            return;
        }
        for (DownloaderWrapper wrapper : downloadingList) {
            if (wrapper.getStatus() == DownloaderWrapper.WAIT) {
                wrapper.resume();
                DataSet.updateDownloadInfo(wrapper.getDownloadInfo());
                if (wrapper.getStatus() == DownloaderWrapper.DOWNLOAD) {
                    break;
                }
            }
        }
        notifyObservers();
    }

    /**
     * Pauses the running downloads.
     */
    static void pauseAll() {
        for (DownloaderWrapper wrapper : downloadingList) {
            if (wrapper.getStatus() == DownloaderWrapper.DOWNLOAD) {
                wrapper.pause();
                DataSet.updateDownloadInfo(wrapper.getDownloadInfo());
            }
        }
        notifyObservers();
    }

    /**
     * Takes the downloads of these video ids out of list, and deletes those of them that are
     * finished (or unfinished) as the list is.
     */
    private static void deleteByVideoIds(List<DownloaderWrapper> list, List<String> videoIds, boolean finished) {
        for (Iterator<DownloaderWrapper> it = list.iterator(); it.hasNext(); ) {
            if (videoIds.contains(it.next().getDownloadInfo().getVideoId())) {
                it.remove();
            }
        }
        for (String videoId : videoIds) {
            DownloadInfo info = DataSet.getDownloadInfo(videoId);
            if (info != null && (info.getStatus() == DownloaderWrapper.FINISH) == finished) {
                delete(info);
            }
        }
    }

    private static void delete(DownloadInfo info) {
        if (info.getRequestId() > 0) {
            fetch.remove(info.getRequestId());
        }
        new File(info.getFilePath()).delete();
        DataSet.removeDownloadInfo(info.getVideoId());
    }

    private static void onFetchUpdate(long requestId, int status, long downloadedBytes, long fileSize) {
        for (DownloaderWrapper wrapper : downloadingList) {
            if (wrapper.getDownloadInfo().getRequestId() == requestId) {
                int oldStatus = wrapper.getStatus();
                wrapper.onFetchUpdate(status, downloadedBytes, fileSize);
                if (wrapper.getStatus() == DownloaderWrapper.FINISH) {
                    downloadingList.remove(wrapper);
                    downloadedList.add(wrapper);
                }
                if (wrapper.getStatus() != oldStatus) {
                    DataSet.updateDownloadInfo(wrapper.getDownloadInfo());
                    startNext();
                }
                notifyObservers();
                return;
            }
        }
    }

    private static void notifyObservers() {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.update();
        }
    }
}
