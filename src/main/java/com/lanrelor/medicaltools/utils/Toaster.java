package com.lanrelor.medicaltools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast帮助类
 */
public final class Toaster {
    /**
     * 显示Toast
     *
     * @param context Context
     * @param text    需要显示的内容
     */
    public static void show(Context context, String text) {
        // A null context is ignored by the three-argument overload, so no toast is shown.
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param context Context
     * @param resId   需要显示的内容
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            // Checked here too, because the resource lookup needs the context before the shared
            // null check is reached.
            show(context, context.getApplicationContext().getString(resId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示Toast,较长显示
     *
     * @param context Context
     * @param text    需要显示的内容
     */
    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast,较长显示
     *
     * @param context Context
     * @param resId   需要显示的内容
     */
    public static void showLong(Context context, int resId) {
        if (context != null) {
            show(context, context.getApplicationContext().getString(resId), Toast.LENGTH_LONG);
        }
    }

    /**
     * 显示Toast
     *
     * @param context  Context
     * @param text     需要显示的内容
     * @param duration 显示时间
     */
    public static void show(Context context, String text, int duration) {

        if (context != null) {
            // The application context is passed so the toast holds no reference to the caller's
            // Activity.
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }

    }

}
