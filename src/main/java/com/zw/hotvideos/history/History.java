/*
 * Exposes one SQLite table, "history_table", through a ContentProvider at the authority
 * com.zw.hotvideos.history, with URI as the content address clients use and Colums holding the
 * column names. Each create, read, update and delete method matches the incoming Uri against the
 * single registered path "history". Any other Uri makes insert and query return null and makes
 * update and delete return 0 without touching the table. The database comes from the DBHelper
 * built in onCreate.
 */
package com.zw.hotvideos.history;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

public final class History {
    /**
     * This Uri has the same authority and path that MATCHER registers, so it is the one Uri every
     * provider method acts on.
     */
    public static final Uri URI=Uri.parse("content://com.zw.hotvideos.history/history");
    public static final class Colums{
        /**
         * ID is package-private while DATE and DATA are public, so code outside this package can
         * name only the latter two through this class.
         */
        static final String ID="_id";
        public static final String  DATE="_date";
        public static final String  DATA="_data";
    }
    public static final class HistoryContentProvider extends ContentProvider{

       private static final String AUTHORITY="com.zw.hotvideos.history";
       private static final int ITEMS=1;
       /**
        * Because of NO_MATCH, an unregistered Uri matches as -1 and falls through every switch
        * below.
        */
       private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
       private  DBHelper dbHelper;
        static {
            MATCHER.addURI(AUTHORITY,"history", ITEMS);
        }

        @Override
        public boolean onCreate() {
            // onCreate only builds the helper, and each operation then asks the helper for a
            // readable or writable database.
            dbHelper = new DBHelper(getContext());
            return false;
        }

        @Nullable
        @Override
        public String getType(Uri uri) {
            String type = null;
            switch (MATCHER.match(uri)) {
                case ITEMS:
                    // This is the MIME type for the set of rows; no type for a single row is
                    // registered, so every other Uri gets null.
                    type = "vnd.android.cursor.dir/history";
                    break;
            }
            return type;
        }

        @Nullable
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri newUri = null;
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            switch (MATCHER.match(uri)) {
                case ITEMS:
                    long insertId = database.insert("history_table", null, values);
                    newUri = ContentUris.withAppendedId(uri, insertId);
                    break;
            }
            return newUri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int rows = 0;
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            switch (MATCHER.match(uri)) {
                case ITEMS:
                    // A null selection deletes every row, and the count of rows removed is
                    // returned.
                    rows = database.delete("history_table",selection, selectionArgs);
                    break;
            }
            return rows;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            int rows = 0;
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            switch (MATCHER.match(uri)) {
                case ITEMS:
                    // A null selection updates every row, and the count of rows changed is
                    // returned.
                    rows = database.update("history_table", values, selection, selectionArgs);
                    break;
            }
            return rows;
        }

        @Nullable
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = null;
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            switch (MATCHER.match(uri)) {
                case ITEMS:
                    // The caller owns the returned cursor and must close it; no grouping or having
                    // clause is applied.
                    cursor = database.query("history_table", projection, selection, selectionArgs, null, null,
                        sortOrder);
                    break;
            }
            return cursor;
        }
    }
}
