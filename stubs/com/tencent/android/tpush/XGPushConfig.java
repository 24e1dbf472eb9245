// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served): the device token this install
// was issued, kept in the SDK's own preferences ("" before the first registration).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    private static final String TOKEN = "token";

    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, "");
    }

    static void setToken(Context context, String token) {
        prefs(context).edit().putString(TOKEN, token).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
    }
}
