package android.support.v7.app;

/*
 * Stand-in for android.support.v7.app.NotificationCompat (appcompat-v7 up to 26; gone from the
 * served 28.0.0): the v7 class only extended the v4 one, so this does the same.
 */

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {
    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
