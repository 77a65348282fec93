/* Stand-in for Fetch 1.x (com.tonyodev.fetch), not served: RequestInfo, a snapshot of a request. */
package com.tonyodev.fetch.request;

public class RequestInfo {
    private final long id;
    private final int status;
    private final String url;
    private final String filePath;
    private final int progress;
    private final long downloadedBytes;
    private final long fileSize;
    private final int error;

    public RequestInfo(long id, int status, String url, String filePath, int progress,
                       long downloadedBytes, long fileSize, int error) {
        this.id = id;
        this.status = status;
        this.url = url;
        this.filePath = filePath;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.fileSize = fileSize;
        this.error = error;
    }

    public long getId() {
        return id;
    }

    /** A Fetch.STATUS_* value. */
    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** 0..100. */
    public int getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /** -1 while unknown. */
    public long getFileSize() {
        return fileSize;
    }

    /** A Fetch.ERROR_* value, or -1 for none. */
    public int getError() {
        return error;
    }
}
