// Stand-in for the monitoring agent's settings store: one SharedPreferences file per name.
package com.welvilio.agent.android;

import android.content.Context;

public final class SharedPrefs {
    private SharedPrefs() {
    }

    public static void put(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
