/*
 * Counts the app's started activities through lifecycle callbacks registered by init; init must
 * run before get returns anything but null.
 */
package com.tencent.qcloud.timchat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app is in the foreground: at least one of its activities is started.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    private int started;

    public static void init(Application app) {
        instance = new Foreground();
        app.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When moving between two of the app's activities, the next one starts before the last one
        // stops, so the count goes 1, 2, 1 and never reads 0.
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    /**
     * The other callbacks leave the count alone.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
