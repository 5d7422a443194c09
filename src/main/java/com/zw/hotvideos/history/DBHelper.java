/*
 * Opens history.db and, when the database is first created, builds history_table with an
 * autoincrement id plus date and data text columns named by History.Colums.
 */
package com.zw.hotvideos.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE history_table (" + History.Colums.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + History.Colums.DATE + " TEXT, " + History.Colums.DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
