// Stand-in for the monitoring agent's core: when it started (uptime ms), the thread it watches (the main
// thread), its switches (safe guard, other threads' stacks) and the app context it runs in.
package com.welvilio.agent.android;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.welvilio.app.AppContext;

public final class Agent {
    public static boolean debug = false;
    public static Context context = AppContext.getContext();
    private static final Agent INSTANCE = new Agent();

    private final long startTime = SystemClock.uptimeMillis();
    private final Thread thread = Looper.getMainLooper().getThread();

    private Agent() {
    }

    public static Agent getInstance() {
        return INSTANCE;
    }

    public boolean isSafeGuardEnabled() {
        return true;
    }

    public boolean shouldCollectOtherThreads() {
        return true;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getThreadId() {
        return thread.getId();
    }

    public String getThreadName() {
        return thread.getName();
    }
}
