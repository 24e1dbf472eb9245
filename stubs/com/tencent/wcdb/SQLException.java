// Stand-in for WCDB (com.tencent.wcdb; served only with native libraries a JVM cannot load): a failed statement.
package com.tencent.wcdb;

public class SQLException extends RuntimeException {
    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
