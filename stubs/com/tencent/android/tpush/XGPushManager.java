// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served; there is no push server here).
// registerPush issues this install a device token (kept by XGPushConfig) and answers on the main thread; it fails
// while the device is offline. deliver() is the SDK service's one way in: a push arriving for this app, handed to
// the callback set by setNotifactionCallback, or else posted as a notification.
package com.tencent.android.tpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static XGPushNotifactionCallback notifactionCallback;
    private static XGCustomPushNotificationBuilder notificationBuilder;
    private static int lastNotifyId;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = XGPushConfig.getToken(app);
                NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    callback.onFail(token, 10100, "network unavailable");
                    return;
                }
                if (token.length() == 0) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    XGPushConfig.setToken(app, token);
                }
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    /** A push for this app arrives from the push service. */
    public static void deliver(Context context, String title, String content, String customContent) {
        Context app = context.getApplicationContext();
        XGCustomPushNotificationBuilder builder = notificationBuilder != null ? notificationBuilder : new XGCustomPushNotificationBuilder();
        int id = ++lastNotifyId;
        XGNotifaction push = new XGNotifaction(app, id, builder.build(app, id, title, content), title, content, customContent);
        if (notifactionCallback != null) {
            notifactionCallback.handleNotify(push);
        } else {
            push.doNotify();
        }
    }
}
