// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): an open database,
// handing each call on to android.database.sqlite; a failed statement is thrown as com.tencent.wcdb.SQLException.
package com.tencent.wcdb.database;

import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;

public class SQLiteDatabase {
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, Object[] bindArgs) {
        String[] args = null;
        if (bindArgs != null) {
            args = new String[bindArgs.length];
            for (int i = 0; i < bindArgs.length; i++) {
                // Each argument is bound as its toString() text, and a null stays null, so a
                // number reaches SQLite as a string here; WCDB's rawQuery binds Object arguments
                // by their type.
                args[i] = bindArgs[i] == null ? null : bindArgs[i].toString();
            }
        }
        try {
            return new RowCursor(db.rawQuery(sql, args));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    private static class RowCursor extends CursorWrapper implements Cursor {
        RowCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
