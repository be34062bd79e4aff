/*
 * Keeps a small SQLite table, URI_MAPPING in the database exo_map, where each row links up to four
 * strings: key1, key2, a url and a file path. The outer methods are package-private wrappers
 * around the inner SQLiteOpenHelper, which opens the database lazily on the first query. Every
 * lookup, update and delete matches a row when any one of the four columns equals its argument, so
 * one known value finds the whole row. get returns the first match, set inserts or overwrites all
 * matches, and update first merges the non-null arguments into the stored row.
 */
package io.flutter.plugins.videoplayer.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.example.media_util.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheMapOperator {

    private static class CacheMeta {
        String key1;
        String key2;
        String url;
        String file;

        CacheMeta(String key1, String key2, String uri, String file) {
            this.key1 = key1;
            this.key2 = key2;
            this.url = uri;
            this.file = file;
        }

        /**
         * Prefers the local file when FileUtils.exists reports it, then a non-empty url, and
         * returns null when neither is usable.
         */
        String getPlayable() {
            if (FileUtils.exists(file)) {
                return file;
            } else if (!TextUtils.isEmpty(url)) {
                return url;
            }
            return null;
        }
    }

    private CacheIndexer table;

    private class CacheIndexer extends SQLiteOpenHelper {
        private static final String TAG = "CacheIndexer";

        /**
         * 数据表名
         */
        private static final String TABLE_NAME = "URI_MAPPING";

        /**
         * 数据表字段
         */
        private static final String COLUMN_ID = "id";
        private static final String COLUMN_KEY1 = "key1";
        private static final String COLUMN_KEY2 = "key2";
        private static final String COLUMN_URL = "url";
        private static final String COLUMN_FILE = "file";


        /**
         * 查询字段
         */
        private final String[] COLUMNS = new String[]{COLUMN_KEY1, COLUMN_KEY2, COLUMN_URL, COLUMN_FILE};

        /**
         * Selection arguments; an empty value is replaced by its column name
         */
        private String[] args(String key1, String key2, String uri, String file) {
            // A ? placeholder is bound as a text value, so a column name here compares with that
            // literal word and not with the column, and an empty argument matches only rows
            // holding that word. Without this, a null argument would match every row written by
            // set, which stores "" for null.
            return new String[]{
                    TextUtils.isEmpty(key1) ? COLUMN_KEY1 : key1,
                    TextUtils.isEmpty(key2) ? COLUMN_KEY2 : key2,
                    TextUtils.isEmpty(uri) ? COLUMN_URL : uri,
                    TextUtils.isEmpty(file) ? COLUMN_FILE : file,
            };
        }

        /**
         * 数据表结构
         */
        private static final String TABLE_SCHEMA =
                "("
                        + COLUMN_ID + " INTEGER PRIMARY KEY NOT NULL,"
                        + COLUMN_KEY1 + " TEXT,"
                        + COLUMN_KEY2 + " TEXT,"
                        + COLUMN_URL + " TEXT,"
                        + COLUMN_FILE + " TEXT"
                        + ")";

        private CacheIndexer(Context context, int version) {
            // The database file name is fixed, so every instance in the process works on the same
            // table.
            super(context, "exo_map", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.e(TAG, "开始创建数据库： exo_map");
            reset(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change, up or down, throws away all stored mappings and rebuilds the
            // empty table rather than migrating.
            wipeDatabase(db);
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            wipeDatabase(db);
            onCreate(db);
        }

        private void wipeDatabase(SQLiteDatabase db) {
            // Lists every object in sqlite_master and drops each by its own type. sqlite_sequence
            // is skipped because SQLite does not allow dropping it, and a failed drop is only
            // logged so the remaining objects are still dropped.
            try (Cursor cursor =
                         db.query("sqlite_master", new String[]{"type", "name"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    String type = cursor.getString(0);
                    String name = cursor.getString(1);
                    if ("sqlite_sequence".equals(name)) {
                        continue;
                    }
                    try {
                        db.execSQL("DROP " + type + " IF EXISTS " + name);
                    } catch (SQLException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }

        private void reset(SQLiteDatabase db) {
            // Runs in a transaction so that, if the create fails, the drop is rolled back too; the
            // error is only logged.
            try {
                db.beginTransaction();
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " " + TABLE_SCHEMA);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                db.endTransaction();
            }
        }

        /**
         * Returns null both when nothing matches and when the query throws, so callers cannot tell
         * the two apart; with several matches only the first row the cursor returns is used.
         */
        private Map<String, String> get(String key1, String key2, String uri, String file) {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(
                    TABLE_NAME,
                    COLUMNS,
                    COLUMN_KEY1 + " = ? OR " +
                            COLUMN_KEY2 + " = ? OR " +
                            COLUMN_URL + " = ? OR " +
                            COLUMN_FILE + " = ? ",
                    args(key1, key2, uri, file),
                    null, null, null)) {
                if (cursor.getCount() == 0) {
                    return null;
                }

                if (cursor.moveToFirst()) {
                    Map<String, String> data = new HashMap<>(cursor.getColumnCount());
                    data.put(COLUMN_KEY1, cursor.getString(cursor.getColumnIndex(COLUMN_KEY1)));
                    data.put(COLUMN_KEY2, cursor.getString(cursor.getColumnIndex(COLUMN_KEY2)));
                    data.put(COLUMN_URL, cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                    data.put(COLUMN_FILE, cursor.getString(cursor.getColumnIndex(COLUMN_FILE)));
                    return data;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
            return null;
        }

        private void set(String key1, String key2, String uri, String file) {
            // Nulls are stored as empty strings, so a column that get reads back from a row
            // written here is "" and not null.
            ContentValues contentValues = new ContentValues(4);
            contentValues.put(COLUMN_KEY1, key1 == null ? "" : key1);
            contentValues.put(COLUMN_KEY2, key2 == null ? "" : key2);
            contentValues.put(COLUMN_URL, uri == null ? "" : uri);
            contentValues.put(COLUMN_FILE, file == null ? "" : file);
            // Chooses between insert and update by looking the row up with the same any-column
            // match.
            Map<String, String> row = get(key1, key2, uri, file);
            if (row == null) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    if (db.insertOrThrow(TABLE_NAME, null, contentValues) < 0) {
                        Log.e(TAG, "插入记录失败");
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                } finally {
                    db.endTransaction();
                }
            } else {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    // Overwrites all four columns of every matching row. Example: with a row (a,
                    // b, u, f), set("a", null, "u2", "f2") matches on key1 and leaves (a, "", u2,
                    // f2), because the null key2 becomes empty.
                    if (db.update(TABLE_NAME,
                            contentValues,
                            COLUMN_KEY1 + " = ? OR " +
                                    COLUMN_KEY2 + " = ? OR " +
                                    COLUMN_URL + " = ? OR " +
                                    COLUMN_FILE + " = ?",
                            args(key1, key2, uri, file)) == 0) {
                        Log.e(TAG, "更新记录失败");
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                } finally {
                    db.endTransaction();
                }
            }
        }

        private void remove(String key1, String key2, String uri, String file) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Removes every row where any one column matches, which may be more than one row;
                // deleting zero rows is only logged.
                if (db.delete(TABLE_NAME,
                        COLUMN_KEY1 + " = ? OR " +
                                COLUMN_KEY2 + " = ? OR " +
                                COLUMN_URL + " = ? OR " +
                                COLUMN_FILE + " = ?",
                        args(key1, key2, uri, file)) == 0) {
                    Log.e(TAG, "删除记录失败");
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            } finally {
                db.endTransaction();
            }
        }

    }

    CacheMapOperator(Context context) {
        // Opening an existing database whose stored version differs from this number triggers
        // onUpgrade or onDowngrade, which wipe it.
        table = new CacheIndexer(context, 100);
    }

    /**
     * The arguments are passed on by position, so the first is compared with key1, the second with
     * key2, the third with url and the fourth with file; returns null when no row matches.
     */
    CacheMeta get(String uri, String url, String key1, String key2) {
        Map<String, String> r = table.get(uri, url, key1, key2);
        if (r == null) {
            return null;
        }

        return new CacheMeta(r.get("key1"), r.get("key2"), r.get("url"), r.get("file"));
    }

    void set(String key1, String key2, String uri, String file) {
        table.set(key1, key2, uri, file);
    }

    void update(String key1, String key2, String uri, String file) {
        // Starts from the stored row, or from an empty map when none matches, and overwrites only
        // with the non-null arguments, so absent values keep what was stored. Example: with a row
        // (a, "", u, f), update("a", null, null, "f2") writes (a, "", u, f2).
        Map<String, String> r = table.get(key1, key2, uri, file);
        if (r == null) {
            r = new HashMap<>(4);
        }

        if (key1 != null) {
            r.put("key1", key1);
        }
        if (key2 != null) {
            r.put("key2", key2);
        }
        if (uri != null) {
            r.put("url", uri);
        }
        if (file != null) {
            r.put("file", file);
        }

        // Keys missing from a fresh map give null here, which set stores as empty strings.
        table.set(r.get("key1"), r.get("key2"), r.get("url"), r.get("file"));
    }

    void delete(String key1, String key2, String uri, String file) {
        table.remove(key1, key2, uri, file);
    }
}
