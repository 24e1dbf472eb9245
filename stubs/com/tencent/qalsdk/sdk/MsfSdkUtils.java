// Stand-in for the Tencent IM transport SDK (com.tencent.qalsdk, proprietary, not served): tells whether this is the
// app's main process (its process name is the package name).
package com.tencent.qalsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;

public class MsfSdkUtils {
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
