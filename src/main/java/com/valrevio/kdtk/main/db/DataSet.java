/*
 * Keeps lesson downloads keyed by video id in a static LinkedHashMap mirrored row by row in a
 * SQLite table. Every public method goes through infos(), and on the first call infos() opens the
 * database, creates the table if needed and fills the map. Later calls reuse the same map and
 * database handle. All public methods are synchronized on the class, so one thread at a time
 * touches the map and db. Writes change the map first and the table second.
 */
package com.valrevio.kdtk.main.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrevio.kdtk.main.AppApplication;
import com.valrevio.kdtk.main.downloadutil.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载信息存储: the lesson downloads (DownloadInfo) by video id, in memory and in the
 * downloadinfo table of DatabaseHelper's database, loaded on first use. updateDownloadInfo
 * writes one download at once; byte counts that change while downloading are written for all
 * downloads by saveDownloadData.
 */
public final class DataSet {

    private static final String TABLE = "downloadinfo";

    /**
     * Null until infos() first runs, and it doubles as the flag that db is open, because infos()
     * sets both together.
     */
    private static Map<String, DownloadInfo> downloadInfos;
    private static SQLiteDatabase db;

    private DataSet() {
    }

    public static synchronized List<DownloadInfo> getDownloadInfos() {
        // Returns a copy, so callers can iterate or change the list without touching the map. The
        // order is the load order followed by newly added ids; replacing an existing id keeps its
        // place.
        return new ArrayList<>(infos().values());
    }

    /**
     * Null when there is no download of this video.
     */
    public static synchronized DownloadInfo getDownloadInfo(String videoId) {
        return infos().get(videoId);
    }

    /**
     * Stores the download (adding it when new).
     */
    public static synchronized void updateDownloadInfo(DownloadInfo info) {
        // infos() runs first on this line, so db is already open when the insert below runs.
        infos().put(info.getVideoId(), info);
        // CONFLICT_REPLACE on the video_id primary key overwrites an existing row with the new
        // values, so one call both adds and updates.
        db.insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void removeDownloadInfo(String videoId) {
        infos().remove(videoId);
        // Removing an id that has no entry or row changes nothing in either place.
        db.delete(TABLE, "video_id = ?", new String[]{videoId});
    }

    /**
     * Writes every download, with its current byte counts.
     */
    public static synchronized void saveDownloadData() {
        // Called only for its side effect of opening db and loading the map on first use, since
        // the loop below reads the static fields directly.
        infos();
        // One transaction writes all rows together instead of committing once per row. If any
        // insert throws, endTransaction runs without setTransactionSuccessful and rolls the whole
        // batch back.
        db.beginTransaction();
        try {
            for (DownloadInfo info : downloadInfos.values()) {
                db.insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static Map<String, DownloadInfo> infos() {
        if (downloadInfos == null) {
            db = DatabaseHelper.getInstance(AppApplication.getInstance()).getWritableDatabase();
            // IF NOT EXISTS leaves an existing table and its rows untouched, so this runs
            // harmlessly on every first use in a process.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (video_id TEXT PRIMARY KEY, title TEXT,"
                    + " course_id TEXT, catalog_id TEXT, url TEXT, file_path TEXT, request_id INTEGER,"
                    + " status INTEGER, downloaded INTEGER, total INTEGER)");
            downloadInfos = new LinkedHashMap<>();
            // Ordering by rowid gives a stable load order, which the LinkedHashMap keeps.
            // try-with-resources closes the cursor even when a column lookup throws.
            try (Cursor c = db.query(TABLE, null, null, null, null, null, "rowid")) {
                while (c.moveToNext()) {
                    DownloadInfo info = new DownloadInfo(
                            c.getString(c.getColumnIndexOrThrow("video_id")),
                            c.getString(c.getColumnIndexOrThrow("title")),
                            c.getString(c.getColumnIndexOrThrow("course_id")),
                            c.getString(c.getColumnIndexOrThrow("catalog_id")),
                            c.getString(c.getColumnIndexOrThrow("url")),
                            c.getString(c.getColumnIndexOrThrow("file_path")),
                            c.getLong(c.getColumnIndexOrThrow("request_id")),
                            c.getInt(c.getColumnIndexOrThrow("status")),
                            c.getLong(c.getColumnIndexOrThrow("downloaded")),
                            c.getLong(c.getColumnIndexOrThrow("total")));
                    downloadInfos.put(info.getVideoId(), info);
                }
            }
        }
        return downloadInfos;
    }

    private static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("video_id", info.getVideoId());
        values.put("title", info.getTitle());
        values.put("course_id", info.getCourseId());
        values.put("catalog_id", info.getCatalogId());
        values.put("url", info.getUrl());
        values.put("file_path", info.getFilePath());
        values.put("request_id", info.getRequestId());
        values.put("status", info.getStatus());
        // DownloadInfo's start and end are stored as downloaded and total, and infos() passes
        // those columns back in the same constructor positions.
        values.put("downloaded", info.getStart());
        values.put("total", info.getEnd());
        return values;
    }
}
