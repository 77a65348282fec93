package com.valrevio.kdtk.main.downloadutil;

/**
 * 课程视频下载记录: one lesson download, keyed by the lesson's video id (its CC id). start and
 * end are the bytes downloaded and the file size; status is a DownloaderWrapper status code.
 * isShow and isChecked are list state of the download screens and are not stored.
 */
public class DownloadInfo {

    private String videoId;
    private String title;
    private String courseId;
    private String catalogId;
    /**
     * Plain address of the file, "" when the lesson can only be fetched from the CC cloud.
     */
    private String url;
    private String filePath;
    private long requestId;
    private int status;
    private long start;
    private long end;
    private boolean isShow;
    private boolean isChecked;

    public DownloadInfo(String videoId, String title, String courseId, String catalogId, String url,
                        String filePath, long requestId, int status, long start, long end) {
        this.videoId = videoId;
        this.title = title;
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.url = url;
        this.filePath = filePath;
        this.requestId = requestId;
        this.status = status;
        this.start = start;
        this.end = end;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
