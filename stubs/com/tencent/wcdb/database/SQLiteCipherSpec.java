// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): the cipher settings
// of an encrypted database. This stand-in does not encrypt, so they are accepted and not used.
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
}
