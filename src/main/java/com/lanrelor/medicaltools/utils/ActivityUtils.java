/*
 * Starts the given activity class from another activity with a plain explicit Intent that carries
 * no extras or flags.
 */
package com.lanrelor.medicaltools.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 跳转帮助类
 */
public final class ActivityUtils {

    public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }
}
