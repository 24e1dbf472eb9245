// Stand-in for the monitoring agent's app description: the app's version name, read from the package manager.
package com.welvilio.agent.android.harvest;

import android.content.Context;

import com.welvilio.app.AppContext;

public final class AppInfo {
    public static String appVersion = versionName(AppContext.getContext());

    private AppInfo() {
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
