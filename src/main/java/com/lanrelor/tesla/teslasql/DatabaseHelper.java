/*
 * Opens the SQLite file sqlitedata.db at schema version 1 through SQLiteOpenHelper. onCreate and
 * onUpgrade do nothing, so the file has only the tables that callers create with execSQL through
 * the sql modules.
 */
package com.lanrelor.tesla.teslasql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase sqlbase;

    private static final String DB_NAME = "sqlitedata.db";


    private static final int version = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    public SQLiteDatabase getdata() {
        return sqlbase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
