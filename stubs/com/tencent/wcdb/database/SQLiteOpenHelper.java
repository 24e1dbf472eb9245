// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): opens (creating or
// upgrading) a database file through android.database.sqlite. The passphrase and cipher spec are accepted; the
// file is not encrypted.
package com.tencent.wcdb.database;

import android.content.Context;

import com.tencent.wcdb.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, null, null, factory, version, null);
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        this(context, name, null, null, factory, version, errorHandler);
    }

    public SQLiteOpenHelper(Context context, String name, byte[] passphrase, SQLiteDatabase.CursorFactory factory,
            int version, DatabaseErrorHandler errorHandler) {
        this(context, name, passphrase, null, factory, version, errorHandler);
    }

    public SQLiteOpenHelper(Context context, String name, byte[] passphrase, SQLiteCipherSpec cipherSpec,
            SQLiteDatabase.CursorFactory factory, int version, final DatabaseErrorHandler errorHandler) {
        android.database.DatabaseErrorHandler onCorrupt = errorHandler == null ? null
                : new android.database.DatabaseErrorHandler() {
                    @Override
                    public void onCorruption(android.database.sqlite.SQLiteDatabase db) {
                        errorHandler.onCorruption(new SQLiteDatabase(db));
                    }
                };
        // The factory argument is ignored and null goes to Android, so queries always use the
        // default cursor; WCDB's helper opens the database with the given factory.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version, onCorrupt) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        // Each call wraps Android's cached database in a new object, so two calls give different
        // instances; WCDB's helper gives back the same database object.
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
