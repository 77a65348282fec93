/*
 * Keeps a local SQLite record of downloaded course videos and their chapters, and also reads rows
 * of city data, all through one shared helper. getInstance builds the single instance. Its
 * constructor opens one writable connection that every method reuses, and onCreate builds the
 * courseinfo and chapter tables the first time the file is created. Each write runs its statement
 * inside a transaction that is committed only if no SQLiteException is thrown. Each list read
 * copies a cursor into a new list of model objects. While the connection is closed, writes do
 * nothing, the two lookups return false and list reads return empty lists.
 */
package com.valrevio.kdtk.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valrevio.kdtk.main.model.DownloadClass;
import com.valrevio.kdtk.main.model.DownloadCourseChapter;
import com.valrevio.kdtk.main.module.model.ExternalCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers get the one instance from getInstance and use it for inserts, deletes and reads of
 * download records.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Writable connection opened once in the constructor and shared by every method, which is why
     * each method checks isOpen before touching it.
     */
    private SQLiteDatabase db;
    /**
     * One row per downloaded video. The course id, name and cover path repeat on every row of the
     * same course, and the distinct queries below fold those rows back into one entry per course.
     */
    private static final String COURSEINFO = "courseinfo";
    private static final String COURSE_PRIMARY_ID = "_id";
    private static final String COURSE_COLUMN_ID = "course_id";
    private static final String COURSE_COLUNM_NAME = "course_name";
    private static final String COURSE_COLUMN_COUVER = "course_path";
    private static final String CHAPTER_COLUMN_ID = "chapter_id";
    private static final String CATALOG_COLUMN_ID = "catalog_id";
    private static final String CATALOG_COLUMN_NAME = "catalog_name";
    private static final String CATALOG_VIDEO_ID = "catalog_video_id";
    private static final String CATALOG_COLUMN_URL = "catalog_url";

    /**
     * One row per chapter saved for a course, kept apart from courseinfo and matched to it by
     * course_id.
     */
    private static final String CHAPTER = "chapter";

    private static final String CHAPTER_COLUMN_NAME = "chapter_name";
    private static final String CHAPTER_RANK_NUM = "chapter_rank_num";

    /**
     * Name of the database file created in the app's private database directory.
     */
    private static final String DB_NAME = "kdtk_curse.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the file's version is older.
     */
    private static final int VERSION = 2;
    /**
     * Set by the first successful getInstance call and returned by every later one.
     */
    private static DatabaseHelper databaseHelper;
    private static final String TAG = "DatabaseHelper";

    /**
     * Private, so instances come only from getInstance. Opening the writable database here runs
     * onCreate the first time, so both tables exist before any other method runs. If the file
     * cannot be opened, the exception escapes the constructor and no instance is stored.
     */
    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        db = getWritableDatabase();
    }

    /**
     * Runs once, when the database file is first created. Because _id is declared INTEGER PRIMARY
     * KEY, it aliases the rowid, so inserts that leave _id out get the next free id.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建存储教学系列信息的表
        db.execSQL("CREATE TABLE IF NOT EXISTS courseinfo ( _id INTEGER PRIMARY KEY NOT NULL, "
                + "course_id TEXT NOT NULL, " + "course_name TEXT NOT NULL, "
                + "course_path TEXT NOT NULL, chapter_id INTEGER NOT NULL, "
                + "catalog_id INTEGER NOT NULL, catalog_name TEXT NOT NULL, "
                + "catalog_video_id TEXT NOT NULL, " + "catalog_url TEXT NOT NULL )");

        //创建存储教学章节的表
        String videoChapterSql = "CREATE TABLE IF NOT EXISTS chapter(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "course_id VERCHAR, " + "chapter_id VERCHAR, chapter_rank_num INTEGER, chapter_name VERCHAR)";
        // SQLite picks column affinity by substring, and VERCHAR contains CHAR, so these columns
        // get TEXT affinity and store strings as given.
        db.execSQL(videoChapterSql);
    }

    /**
     * Runs when an existing file has a version below VERSION. It changes nothing, so such a file
     * keeps the tables it already has. CREATE TABLE IF NOT EXISTS in onCreate runs only for a new
     * file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized, so two threads calling this together cannot build two helpers that each hold a
     * connection.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (databaseHelper != null) {
            return databaseHelper;
        }
        // Context is needed only for the first call. Once the instance exists, a null context is
        // returned the stored helper without any check.
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        // The application context lives as long as the process, so the stored singleton does not
        // keep an Activity alive.
        databaseHelper = new DatabaseHelper(context.getApplicationContext());
        return databaseHelper;
    }

    //往数据库的courseinfo里面写入数据
    public void insertCourse(String courser_id, String course_name, String course_path,
                             String chapter_id, String catalog_video_id, String catalog_id, String catalog_name,
                             String catalog_url) {
        // chapter_id and catalog_id arrive as strings, but their columns have INTEGER affinity, so
        // numeric text such as "42" is stored as the integer 42.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COURSE_COLUMN_ID, courser_id);
        contentValues.put(COURSE_COLUNM_NAME, course_name);
        contentValues.put(COURSE_COLUMN_COUVER, course_path);
        contentValues.put(CHAPTER_COLUMN_ID, chapter_id);
        contentValues.put(CATALOG_VIDEO_ID, catalog_video_id);
        contentValues.put(CATALOG_COLUMN_ID, catalog_id);
        contentValues.put(CATALOG_COLUMN_NAME, catalog_name);
        contentValues.put(CATALOG_COLUMN_URL, catalog_url);
        // When the connection is closed, the record is dropped without any error reaching the
        // caller.
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                // All eight columns are NOT NULL, so a null argument makes insert fail. insert
                // reports failure by returning -1 instead of throwing, and that value is
                // discarded, so the caller gets no sign that nothing was stored.
                db.insert(COURSEINFO, null, contentValues);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // Kept in its own try so it runs even when the body threw. If setTransactionSuccessful
            // was skipped, ending the transaction rolls back the insert.
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //删除系列课课程
    public void deleteCourseById(String courser_id) {
        // Removes every video row of the given course. Rows in the chapter table with the same
        // course_id stay until the chapter delete methods are called.
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                db.execSQL("delete from " + COURSEINFO + " where "
                        + COURSE_COLUMN_ID + "=?", new Object[]{courser_id});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //删除多个系列课
    public void deleteBatchCourseById(String course_id_ids) {
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                // The argument is placed inside IN ( ) as written, so it must already be
                // comma-separated SQL values, for example '12','15' with the quotes, to remove
                // both courses' rows. An empty string produces invalid SQL, which is caught and
                // only printed.
                db.execSQL("delete from " + COURSEINFO + " where "
                        + COURSE_COLUMN_ID + " IN (" + course_id_ids + ")");
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //删除多个课程时使用
    public void deleteBatchCatalogById(String catalog_id_ids) {
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                // Same splicing as deleteBatchCourseById, here against the integer catalog_id
                // column, for example 3,7,9 to remove three videos at once.
                db.execSQL("delete from " + COURSEINFO + " where "
                        + CATALOG_COLUMN_ID + " IN (" + catalog_id_ids + ")");
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //删除一个课程时使用
    public void deleteCatalogById(String catalog_id) {
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                // Removes the rows of one video by catalog_id. Other videos of the same course
                // keep their rows, so the course still appears in getAllCourse.
                db.execSQL("delete from " + COURSEINFO + " where "
                        + CATALOG_COLUMN_ID + "=?", new Object[]{catalog_id});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取所有已经下载了的系列课
    public List<DownloadClass> getAllCourse() {
        List<DownloadClass> list = new ArrayList<>();
        Cursor cursor;
        if (db.isOpen()) {
            // Distinct over id, name and path, so a course with three saved videos yields one row.
            // A course whose rows differ in name or path yields one entry per distinct pair.
            cursor = db.query(true, COURSEINFO, new String[]{COURSE_COLUMN_ID, COURSE_COLUNM_NAME, COURSE_COLUMN_COUVER}, null, null, null, null, null, null);
            if (cursor != null) {
                // With no matching rows, the cursor is closed here and the empty list is returned
                // without starting a transaction.
                if (cursor.getCount() < 1) {
                    cursor.close();
                    return list;
                }
                try {
                    db.beginTransaction();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String course_id = cursor.getString(cursor.getColumnIndex(COURSE_COLUMN_ID));
                        String course_name = cursor.getString(cursor.getColumnIndex(COURSE_COLUNM_NAME));
                        String course_cover = cursor.getString(cursor.getColumnIndex(COURSE_COLUMN_COUVER));
                        // Only id, cover and name come from the table. The remaining constructor
                        // arguments are the same fixed values for every course.
                        DownloadClass downloadClass = new DownloadClass(course_id, course_cover, course_name, false, false, "0", 0L);
                        list.add(downloadClass);
                        cursor.moveToNext();
                    }
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
                return list;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    //将单个视频对应的章节写进数据库
    public void insertChapter(String courser_id, String chapter_id, String chapter_name, int rank) {
        // Unlike courseinfo, chapter columns have no NOT NULL rule, so null values are stored as
        // NULL.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COURSE_COLUMN_ID, courser_id);
        contentValues.put(CHAPTER_COLUMN_ID, chapter_id);
        contentValues.put(CHAPTER_RANK_NUM, rank);
        contentValues.put(CHAPTER_COLUMN_NAME, chapter_name);
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                // There is no unique constraint on chapter, so inserting the same chapter twice
                // stores two rows. getAllCapters hides such copies through its distinct query.
                db.insert(CHAPTER, null, contentValues);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //按章节ID删除章节
    public void deleteChapterById(String courser_id) {
        // Despite the parameter name, the value is compared with chapter_id, so this removes every
        // row of that chapter, in whichever course it was saved.
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                db.execSQL("delete from " + CHAPTER + " where "
                        + CHAPTER_COLUMN_ID + "=?", new Object[]{courser_id});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //按多个章节ID删除章节
    public void deleteAllChapterById(String course_id_ids) {
        if (db.isOpen()) {
            try {
                db.beginTransaction();
                // The argument is placed inside IN ( ) as written, for example 'c1','c2' with the
                // quotes. It is matched against chapter_id, not course_id.
                db.execSQL("delete from " + CHAPTER + " where "
                        + CHAPTER_COLUMN_ID + " IN (" + course_id_ids + ")");
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.endTransaction();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取系列课的所有章节,按章节序号排序
    public List<DownloadCourseChapter> getAllCapters(String course_id) {
        List<DownloadCourseChapter> list = new ArrayList<>();
        Cursor cursor;
        if (db.isOpen()) {
            // Rows are sorted by chapter_rank_num ascending even though rank is not in the
            // projection. For example, rows saved with rank 2 for "B" and rank 1 for "A" come back
            // as A then B.
            cursor = db.query(true, CHAPTER, new String[]{COURSE_COLUMN_ID, CHAPTER_COLUMN_ID, CHAPTER_COLUMN_NAME}, COURSE_COLUMN_ID + "=?", new String[]{course_id}, null, null, CHAPTER_RANK_NUM, null);
            if (cursor != null) {
                if (cursor.getCount() < 1) {
                    cursor.close();
                    return list;
                }
                try {
                    db.beginTransaction();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String course_id_v = cursor.getString(cursor.getColumnIndex(COURSE_COLUMN_ID));
                        String chap_id = cursor.getString(cursor.getColumnIndex(CHAPTER_COLUMN_ID));
                        String chap_name = cursor.getString(cursor.getColumnIndex(CHAPTER_COLUMN_NAME));
                        DownloadCourseChapter downloadCourseChapter = new DownloadCourseChapter(course_id_v, chap_id, chap_name);
                        list.add(downloadCourseChapter);
                        cursor.moveToNext();
                    }
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
                return list;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    //找到此系列课下载了的课程,取到课程ID
    public List<String> getAllCatalogIds(String course_id) {
        List<String> list = new ArrayList<>();
        Cursor cursor;
        if (db.isOpen()) {
            // Distinct catalog ids of the course's saved videos. getString returns the integer
            // column as text, for example "7".
            cursor = db.query(true, COURSEINFO, new String[]{CATALOG_COLUMN_ID}, COURSE_COLUMN_ID + "=?", new String[]{course_id}, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() < 1) {
                    cursor.close();
                    return list;
                }
                try {
                    db.beginTransaction();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String catalog_ids = cursor.getString(cursor.getColumnIndex(CATALOG_COLUMN_ID));
                        list.add(catalog_ids);
                        cursor.moveToNext();
                    }
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
                return list;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    //找到系列课下面所有的课程视频ID
    public List<String> getAllCatalogViedeoIds(String course_id) {
        List<String> list = new ArrayList<>();
        Cursor cursor;
        if (db.isOpen()) {
            // Same query shape as getAllCatalogIds, but it collects the video id column, which is
            // the value findDownLoad matches.
            cursor = db.query(true, COURSEINFO, new String[]{CATALOG_VIDEO_ID}, COURSE_COLUMN_ID + "=?", new String[]{course_id}, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() < 1) {
                    cursor.close();
                    return list;
                }
                try {
                    db.beginTransaction();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String catalog_ids = cursor.getString(cursor.getColumnIndex(CATALOG_VIDEO_ID));
                        list.add(catalog_ids);
                        cursor.moveToNext();
                    }
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
                return list;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    //判读此课程是否已经下载
    public boolean findDownLoad(String catalog_ids) {
        boolean is_downLoad = false;
        Cursor cursor;
        if (db.isOpen()) {
            try {
                // Matches catalog_video_id, not catalog_id, so callers pass the video id. One or
                // more rows mean the video is counted as downloaded.
                cursor = db.rawQuery("select * from " + COURSEINFO + " where "
                        + CATALOG_VIDEO_ID + "=?", new String[]{catalog_ids});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        is_downLoad = true;
                    }
                    cursor.close();
                }
            } catch (SQLiteException e) {
                // A query error is reported as "not downloaded" instead of being thrown to the
                // caller.
                is_downLoad = false;
            }
        }
        return is_downLoad;
    }

    //查找此章节是否已经下载
    public boolean findDownloadChapter(String course_ids) {
        boolean is_downLoad = false;
        Cursor cursor;
        if (db.isOpen()) {
            try {
                // True when at least one chapter row has this chapter_id, whichever course it
                // belongs to.
                cursor = db.rawQuery("select * from " + CHAPTER + " where "
                        + CHAPTER_COLUMN_ID + "=?", new String[]{course_ids});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        is_downLoad = true;
                    }
                    cursor.close();
                }
            } catch (SQLiteException e) {
                is_downLoad = false;
            }
        }
        return is_downLoad;
    }

    //查询城市数据表中的所有记录
    public List<ExternalCityData> getAllProvinces() {
        List<ExternalCityData> list = new ArrayList<>();
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                // The table name goes into FROM unquoted, so SQLite reads citydata.db as table db
                // in an attached database named citydata.
                cursor = db.query(true, "citydata.db", new String[]{"_id", "NAME", "CODE", "LEVEL", "PARENT_CODE"}, null, null, null, null, null, null);
            } catch (SQLiteException e) {
                // On an error only a log line is written and cursor stays null, so the null check
                // below skips to the empty list.
                Log.i(TAG, "SQLiteException");
            }
            if (cursor != null) {
                if (cursor.getCount() < 1) {
                    cursor.close();
                    return list;
                }
                try {
                    db.beginTransaction();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // getLong keeps the full 64-bit range of _id, and the value is boxed for
                        // the ExternalCityData constructor.
                        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("NAME"));
                        String code = cursor.getString(cursor.getColumnIndex("CODE"));
                        // LEVEL is read with getInt, so text in that column converts by SQLite's
                        // numeric rules, and NULL comes back as 0.
                        int level = cursor.getInt(cursor.getColumnIndex("LEVEL"));
                        String parent_code = cursor.getString(cursor.getColumnIndex("PARENT_CODE"));
                        ExternalCityData externalCityData = new ExternalCityData(id, name, code, level, parent_code);
                        list.add(externalCityData);
                        cursor.moveToNext();
                    }
                    db.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
                return list;
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }
}
