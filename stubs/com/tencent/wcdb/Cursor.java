// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): a query's rows.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
