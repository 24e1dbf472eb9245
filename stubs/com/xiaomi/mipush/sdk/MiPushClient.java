// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, proprietary, not served): registering gives this device a
// registration id (a token), kept in the app's preferences ("mipush") and read back with getRegId.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        if (getRegId(context) == null) {
            context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit()
                    .putString("regId", appId + ":" + UUID.randomUUID()).apply();
        }
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE).getString("regId", null);
    }
}
