// Stand-in for Huawei push (com.huawei.android.pushagent, legacy HMS push, proprietary, not served): requesting a
// token gives this device one, kept in the app's preferences ("hwpush") and read back with getToken.
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    public static void requestToken(Context context) {
        if (getToken(context) == null) {
            context.getSharedPreferences("hwpush", Context.MODE_PRIVATE).edit()
                    .putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("hwpush", Context.MODE_PRIVATE).getString("token", null);
    }
}
