// Stand-in for the monitoring agent's HTTP hook: hands the connection on unchanged.
package com.welvilio.agent.android.instrumentation;

import java.net.URLConnection;

public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
