package com.lanrelor.tesla.teslasql;

import android.content.Context;

import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class WCDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "wcdbdata.db";
    private static final int localversion = 1;

    /** Opens the unencrypted database; the name, factory and version arguments are ignored. */
    public WCDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
        int version) {
        super(context, DB_NAME, null, localversion);
    }

    /** Opens the database encrypted with the given passphrase and cipher spec; name and version are ignored. */
    public WCDBHelper(Context context, String name, byte[] passphrase,
        SQLiteCipherSpec cipherSpec, SQLiteDatabase.CursorFactory factory, int version,
        DatabaseErrorHandler errorHandler) {
        super(context, DB_NAME, passphrase, cipherSpec, factory, localversion, errorHandler);
    }

    /** Opens the database encrypted with the given passphrase; name and version are ignored. */
    public WCDBHelper(Context context, String name, byte[] passphrase,
        SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, DB_NAME, passphrase, factory, localversion, errorHandler);
    }

    /** Opens the unencrypted database with an error handler; name and version are ignored. */
    public WCDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
        int version, DatabaseErrorHandler errorHandler) {
        super(context, DB_NAME, factory, localversion, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
