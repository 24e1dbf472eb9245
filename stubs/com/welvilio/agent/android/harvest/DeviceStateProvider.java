// Stand-in for the monitoring agent's device state: model, Android version and the heap in use, as one line.
package com.welvilio.agent.android.harvest;

import android.os.Build;

public final class DeviceStateProvider {
    private static final DeviceStateProvider INSTANCE = new DeviceStateProvider();

    private DeviceStateProvider() {
    }

    public static DeviceStateProvider getInstance() {
        return INSTANCE;
    }

    public String getDevState() {
        Runtime rt = Runtime.getRuntime();
        return Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + (rt.totalMemory() - rt.freeMemory()) / 1024 + "KB";
    }
}
