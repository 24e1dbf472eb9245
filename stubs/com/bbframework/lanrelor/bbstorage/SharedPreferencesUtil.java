package com.bbframework.lanrelor.bbstorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * STAND-IN for the in-house storage library's SharedPreferencesUtil (not served anywhere), written
 * from its callers: a process-wide key-value store of strings kept in the SharedPreferences file
 * "bbstorage". The Application calls init(Context) once, before anything is put or read.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("bbstorage", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * null when the key was never put.
     */
    public static String get(String key) {
        return preferences.getString(key, null);
    }
}
