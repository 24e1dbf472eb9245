// Stand-in for the monitoring agent's context holder: the running Application, as the framework reports it.
package com.welvilio.app;

import android.content.Context;

public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
