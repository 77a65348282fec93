/* Stand-in for Fetch 1.x (com.tonyodev.fetch), not served: a download manager that saves URLs to
 * files with OkHttp 3 (served), one download at a time, with request ids, status, progress, pause /
 * resume (HTTP Range) and listener callbacks. Requests are kept in a small SQLite table so they
 * survive a restart; unfinished ones are queued again when the first Fetch is created. */
package com.tonyodev.fetch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A handle on the shared download queue: get one with {@link #newInstance(Context)}, add
 * listeners, and {@link #release()} it when done. All handles see the same requests.
 */
public final class Fetch {
    public static final int STATUS_NOT_QUEUED = -900;
    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;

    /** No error / unknown size. */
    public static final int DEFAULT_EMPTY_VALUE = -1;
    /** Returned by enqueue when the request could not be stored. */
    public static final long ENQUEUE_ERROR_ID = -1;

    public static final int ERROR_UNKNOWN = -101;
    public static final int ERROR_FILE_NOT_CREATED = -102;
    public static final int ERROR_CONNECTION_TIMEOUT = -104;
    public static final int ERROR_UNKNOWN_HOST = -105;
    public static final int ERROR_HTTP_NOT_FOUND = -106;
    public static final int ERROR_WRITE_PERMISSION_DENIED = -107;
    public static final int ERROR_NO_STORAGE_SPACE = -108;
    public static final int ERROR_SERVER_ERROR = -110;
    public static final int ERROR_BAD_REQUEST = -116;

    private static final long NOTIFY_INTERVAL_MS = 500;

    private static final Object LOCK = new Object();
    private static final Map<Long, Entry> sEntries = new LinkedHashMap<>();
    private static final List<Fetch> sInstances = new ArrayList<>();
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient sClient = new OkHttpClient();
    private static DbHelper sDb;

    private final List<FetchListener> mListeners = new ArrayList<>();
    private boolean mReleased;

    private Fetch() {
    }

    public static Fetch newInstance(Context context) {
        Fetch fetch = new Fetch();
        synchronized (LOCK) {
            if (sDb == null) {
                sDb = new DbHelper(context.getApplicationContext());
                for (Entry entry : sDb.loadAll()) {
                    sEntries.put(entry.id, entry);
                    if (entry.status == STATUS_QUEUED || entry.status == STATUS_DOWNLOADING) {
                        entry.status = STATUS_QUEUED;
                        submit(entry.id);
                    }
                }
            }
            sInstances.add(fetch);
        }
        return fetch;
    }

    /**
     * Queues a download and returns its id. A request for a file that another request already
     * writes returns that request's id. An existing file at the path is overwritten.
     */
    public long enqueue(Request request) {
        synchronized (LOCK) {
            for (Entry entry : sEntries.values()) {
                if (entry.filePath.equals(request.getFilePath())) {
                    return entry.id;
                }
            }
            Entry entry = new Entry();
            entry.url = request.getUrl();
            entry.filePath = request.getFilePath();
            entry.status = STATUS_QUEUED;
            entry.fileSize = DEFAULT_EMPTY_VALUE;
            entry.error = DEFAULT_EMPTY_VALUE;
            entry.id = sDb.insert(entry);
            if (entry.id == -1) {
                return ENQUEUE_ERROR_ID;
            }
            sEntries.put(entry.id, entry);
            notifyUpdate(entry);
            submit(entry.id);
            return entry.id;
        }
    }

    /** The request's current state, or null when there is no such request. */
    public RequestInfo get(long id) {
        synchronized (LOCK) {
            Entry entry = sEntries.get(id);
            return entry == null ? null : entry.info();
        }
    }

    public List<RequestInfo> get() {
        synchronized (LOCK) {
            List<RequestInfo> infos = new ArrayList<>();
            for (Entry entry : sEntries.values()) {
                infos.add(entry.info());
            }
            return infos;
        }
    }

    /** Stops a queued or running download; the bytes so far are kept for resume. */
    public void pause(long id) {
        synchronized (LOCK) {
            Entry entry = sEntries.get(id);
            if (entry != null && (entry.status == STATUS_QUEUED || entry.status == STATUS_DOWNLOADING)) {
                changeStatus(entry, STATUS_PAUSED, DEFAULT_EMPTY_VALUE);
            }
        }
    }

    /** Queues a paused download again; it continues where it stopped when the server allows. */
    public void resume(long id) {
        requeue(id, STATUS_PAUSED);
    }

    /** Queues a failed download again. */
    public void retry(long id) {
        requeue(id, STATUS_ERROR);
    }

    /** Forgets the request and deletes its file. */
    public void remove(long id) {
        Entry entry;
        boolean running;
        synchronized (LOCK) {
            entry = sEntries.remove(id);
            if (entry == null) {
                return;
            }
            running = entry.status == STATUS_DOWNLOADING;
            entry.status = STATUS_REMOVED;
            sDb.delete(id);
            notifyUpdate(entry);
        }
        if (!running) {
            // a running download deletes its file itself when it sees the status
            new File(entry.filePath).delete();
        }
    }

    public void removeAll() {
        List<Long> ids;
        synchronized (LOCK) {
            ids = new ArrayList<>(sEntries.keySet());
        }
        for (long id : ids) {
            remove(id);
        }
    }

    public void addFetchListener(FetchListener listener) {
        synchronized (LOCK) {
            mListeners.add(listener);
        }
    }

    public void removeFetchListener(FetchListener listener) {
        synchronized (LOCK) {
            mListeners.remove(listener);
        }
    }

    /** Drops this handle's listeners; downloads go on. */
    public void release() {
        synchronized (LOCK) {
            // Once released, this handle's enqueue, get, pause and other calls still work in this
            // stub, unlike Fetch 1.x, where a released instance throws when it is used again.
            mReleased = true;
            mListeners.clear();
            sInstances.remove(this);
        }
    }

    public boolean isValid() {
        return !mReleased;
    }

    private static void requeue(long id, int fromStatus) {
        synchronized (LOCK) {
            Entry entry = sEntries.get(id);
            if (entry != null && entry.status == fromStatus) {
                changeStatus(entry, STATUS_QUEUED, DEFAULT_EMPTY_VALUE);
                submit(id);
            }
        }
    }

    /** Call with LOCK held. */
    private static void changeStatus(Entry entry, int status, int error) {
        entry.status = status;
        entry.error = error;
        sDb.update(entry);
        notifyUpdate(entry);
    }

    /** Call with LOCK held. Posts the entry's state to every listener on the main thread. */
    private static void notifyUpdate(Entry entry) {
        final RequestInfo info = entry.info();
        final List<FetchListener> listeners = new ArrayList<>();
        for (Fetch fetch : sInstances) {
            listeners.addAll(fetch.mListeners);
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    listener.onUpdate(info.getId(), info.getStatus(), info.getProgress(),
                            info.getDownloadedBytes(), info.getFileSize(), info.getError());
                }
            }
        });
    }

    private static void submit(final long id) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    /** Runs on the download thread. */
    private static void download(long id) {
        Entry entry;
        long start;
        synchronized (LOCK) {
            entry = sEntries.get(id);
            if (entry == null || entry.status != STATUS_QUEUED) {
                return;
            }
            changeStatus(entry, STATUS_DOWNLOADING, DEFAULT_EMPTY_VALUE);
            start = entry.downloadedBytes;
        }
        File file = new File(entry.filePath);
        int error = DEFAULT_EMPTY_VALUE;
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                error = ERROR_FILE_NOT_CREATED;
            } else {
                if (start > 0 && file.length() != start) {
                    start = 0;
                }
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(entry.url);
                if (start > 0) {
                    builder.header("Range", "bytes=" + start + "-");
                }
                try (Response response = sClient.newCall(builder.build()).execute()) {
                    error = transfer(entry, response, file, dir, start);
                }
            }
        } catch (IllegalArgumentException e) {
            error = ERROR_BAD_REQUEST;
        } catch (IOException e) {
            error = errorOf(e);
        }
        boolean removed;
        synchronized (LOCK) {
            removed = entry.status == STATUS_REMOVED;
            if (entry.status == STATUS_DOWNLOADING) {
                if (error == DEFAULT_EMPTY_VALUE) {
                    if (entry.fileSize < 0) {
                        entry.fileSize = entry.downloadedBytes;
                    }
                    changeStatus(entry, STATUS_DONE, DEFAULT_EMPTY_VALUE);
                } else {
                    changeStatus(entry, STATUS_ERROR, error);
                }
            } else if (!removed) {
                // paused or queued again meanwhile: keep the bytes for the next run
                sDb.update(entry);
                notifyUpdate(entry);
            }
        }
        if (removed) {
            file.delete();
        }
    }

    /** Copies the body into the file; returns an ERROR_* value or DEFAULT_EMPTY_VALUE. */
    private static int transfer(Entry entry, Response response, File file, File dir, long start) throws IOException {
        int code = response.code();
        if (code == 416 && start > 0) {
            // nothing left after the bytes we have: the file is complete
            synchronized (LOCK) {
                entry.fileSize = start;
            }
            return DEFAULT_EMPTY_VALUE;
        }
        if (code == 404) {
            return ERROR_HTTP_NOT_FOUND;
        }
        if (code >= 500) {
            return ERROR_SERVER_ERROR;
        }
        if (code >= 400) {
            return ERROR_BAD_REQUEST;
        }
        boolean append = code == 206;
        long downloaded = append ? start : 0;
        ResponseBody body = response.body();
        long length = body.contentLength();
        if (length > 0 && dir.getUsableSpace() < length) {
            return ERROR_NO_STORAGE_SPACE;
        }
        synchronized (LOCK) {
            entry.downloadedBytes = downloaded;
            entry.fileSize = length < 0 ? DEFAULT_EMPTY_VALUE : downloaded + length;
        }
        long lastNotify = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                synchronized (LOCK) {
                    entry.downloadedBytes = downloaded;
                    if (entry.status != STATUS_DOWNLOADING) {
                        break;
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastNotify >= NOTIFY_INTERVAL_MS) {
                        lastNotify = now;
                        sDb.update(entry);
                        notifyUpdate(entry);
                    }
                }
            }
        }
        return DEFAULT_EMPTY_VALUE;
    }

    private static int errorOf(IOException e) {
        if (e instanceof UnknownHostException) {
            return ERROR_UNKNOWN_HOST;
        }
        if (e instanceof SocketTimeoutException) {
            return ERROR_CONNECTION_TIMEOUT;
        }
        String message = String.valueOf(e.getMessage());
        if (message.contains("ENOSPC")) {
            return ERROR_NO_STORAGE_SPACE;
        }
        if (message.contains("EACCES") || message.contains("EPERM") || message.contains("EROFS")) {
            return ERROR_WRITE_PERMISSION_DENIED;
        }
        if (e instanceof FileNotFoundException) {
            return ERROR_FILE_NOT_CREATED;
        }
        return ERROR_UNKNOWN;
    }

    /** A request's mutable state; fields are guarded by LOCK. */
    private static final class Entry {
        long id;
        String url;
        String filePath;
        int status;
        long downloadedBytes;
        long fileSize;
        int error;

        RequestInfo info() {
            int progress = fileSize > 0 ? (int) (downloadedBytes * 100 / fileSize) : 0;
            return new RequestInfo(id, status, url, filePath, progress, downloadedBytes, fileSize, error);
        }
    }

    private static final class DbHelper extends SQLiteOpenHelper {
        private static final String TABLE = "requests";

        DbHelper(Context context) {
            super(context, "fetch.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL,"
                    + " file_path TEXT NOT NULL, status INTEGER, downloaded INTEGER, file_size INTEGER, error INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        List<Entry> loadAll() {
            List<Entry> entries = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    Entry entry = new Entry();
                    entry.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    entry.url = c.getString(c.getColumnIndexOrThrow("url"));
                    entry.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
                    entry.status = c.getInt(c.getColumnIndexOrThrow("status"));
                    entry.downloadedBytes = c.getLong(c.getColumnIndexOrThrow("downloaded"));
                    entry.fileSize = c.getLong(c.getColumnIndexOrThrow("file_size"));
                    entry.error = c.getInt(c.getColumnIndexOrThrow("error"));
                    entries.add(entry);
                }
            }
            return entries;
        }

        long insert(Entry entry) {
            ContentValues values = values(entry);
            values.put("url", entry.url);
            values.put("file_path", entry.filePath);
            return getWritableDatabase().insert(TABLE, null, values);
        }

        void update(Entry entry) {
            getWritableDatabase().update(TABLE, values(entry), "_id = ?", new String[]{String.valueOf(entry.id)});
        }

        void delete(long id) {
            getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        }

        private static ContentValues values(Entry entry) {
            ContentValues values = new ContentValues();
            values.put("status", entry.status);
            values.put("downloaded", entry.downloadedBytes);
            values.put("file_size", entry.fileSize);
            values.put("error", entry.error);
            return values;
        }
    }
}
