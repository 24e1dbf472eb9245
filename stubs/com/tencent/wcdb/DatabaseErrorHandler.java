// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): told when the
// database file is found corrupt.
package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
