package com.taobao.weex.utils;

/* Stand-in for the Weex engine (com.taobao.weex, not served): logging through android.util.Log. */

import android.util.Log;

public class WXLogUtils {
    public static void d(String msg) {
        Log.d("weex", msg == null ? "null" : msg);
    }

    public static void eTag(String tag, Throwable e) {
        Log.e(tag, "weex", e);
    }
}
