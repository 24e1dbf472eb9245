/*
 * Shares one SQLiteOpenHelper across the process behind a synchronized lazy singleton, and hands
 * out its writable or readable database on each call.
 */
package com.lanrelor.tesla.teslasql;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库单例：第一次传入的helper一直使用，之后传入的被忽略
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Synchronized so that two threads calling first at once cannot each build an instance with a
     * different helper.
     */
    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
        return instance;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }
}
