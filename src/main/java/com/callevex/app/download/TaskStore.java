/*
 * Keeps one row per download task in an SQLite database, reached through one process-wide
 * instance. The table is built on first open from the TaskColumns names. Queries hand back raw
 * cursors, and each update method fills a few columns and passes them to a shared helper that
 * writes the row with the matching key. An update for a key with no row changes nothing, since no
 * method here inserts.
 */
package com.callevex.app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callevex.app.util.AppLog;

/**
 * SQLite store of the download tasks.
 */
public class TaskStore extends SQLiteOpenHelper {
    public static final String TAG = TaskStore.class.getSimpleName();

    private static TaskStore instance;

    private TaskStore(Context context) {
        super(context, "download_tasks.db", null, 1);
    }

    /**
     * Synchronized so two threads can't each create an instance; keeping the application context
     * means the long-lived instance holds no shorter-lived context.
     */
    public static synchronized TaskStore getInstance(Context context) {
        if (instance == null) {
            instance = new TaskStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Numeric columns default to 0, so an inserted task reads as zero sizes, zero percent and
        // state 0 until it is updated.
        db.execSQL("CREATE TABLE " + TaskColumns.TABLE_NAME + " ("
                + TaskColumns.COLUMN_KEY + " TEXT PRIMARY KEY, "
                + TaskColumns.COLUMN_URL + " TEXT, "
                + TaskColumns.COLUMN_FILE_PATH + " TEXT, "
                + TaskColumns.COLUMN_TOTAL + " INTEGER DEFAULT 0, "
                + TaskColumns.COLUMN_DOWNLOADED + " INTEGER DEFAULT 0, "
                + TaskColumns.COLUMN_PERCENT + " INTEGER DEFAULT 0, "
                + TaskColumns.COLUMN_STATE + " INTEGER DEFAULT 0, "
                + TaskColumns.COLUMN_END_TIME + " INTEGER DEFAULT 0, "
                + TaskColumns.COLUMN_EXTRA_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return the rows matching the selection, or null when the query fails.
     */
    public Cursor queryWhere(String where) {
        try {
            // Passing null for the columns selects all of them. The where text is used as given
            // with no bound arguments, so callers quote their own values. Each returned cursor
            // must be closed by its caller.
            return getReadableDatabase().query(TaskColumns.TABLE_NAME, null,
                    where, null, null, null, null);
        } catch (SQLException e) {
            AppLog.error(TAG, e.toString());
            // Callers must check for null before reading rows.
            return null;
        }
    }

    public void updateUrl(String key, String url) {
        updateText(key, TaskColumns.COLUMN_URL, url);
    }

    public void updateFilePath(String key, String filePath) {
        updateText(key, TaskColumns.COLUMN_FILE_PATH, filePath);
    }

    public void updateExtraData(String key, String extraData) {
        updateText(key, TaskColumns.COLUMN_EXTRA_DATA, extraData);
    }

    public void updateProgress(String key, long total, long downloaded) {
        ContentValues values = new ContentValues();
        // Both counts are written together so the row never pairs a new total with an old
        // downloaded size.
        values.put(TaskColumns.COLUMN_TOTAL, total);
        values.put(TaskColumns.COLUMN_DOWNLOADED, downloaded);
        update(key, values);
    }

    public void updatePercent(String key, int percent) {
        ContentValues values = new ContentValues();
        values.put(TaskColumns.COLUMN_PERCENT, percent);
        update(key, values);
    }

    public void updateState(String key, int state) {
        ContentValues values = new ContentValues();
        values.put(TaskColumns.COLUMN_STATE, state);
        // Each state change also stamps end_time with the current wall-clock milliseconds,
        // whatever the new state is.
        values.put(TaskColumns.COLUMN_END_TIME, System.currentTimeMillis());
        update(key, values);
    }

    private void updateText(String key, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        update(key, values);
    }

    /**
     * The key is bound as an argument, so it needs no quoting; when no row has that key, the
     * update affects zero rows.
     */
    private void update(String key, ContentValues values) {
        getWritableDatabase().update(TaskColumns.TABLE_NAME, values,
                TaskColumns.COLUMN_KEY + " = ?", new String[] { key });
    }
}
