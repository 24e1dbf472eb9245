// Stand-in for the monitoring agent's logger: writes to logcat under the tag "welvilio".
package com.welvilio.logging;

import android.util.Log;

public final class Logger {
    private static final String TAG = "welvilio";

    Logger() {
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}
