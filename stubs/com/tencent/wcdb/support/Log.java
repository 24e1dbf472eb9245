// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): its log, handed on
// to android.util.Log.
package com.tencent.wcdb.support;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
