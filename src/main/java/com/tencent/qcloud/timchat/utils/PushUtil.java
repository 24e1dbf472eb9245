/*
 * Builds and posts a notification from a map of message fields. The title comes from nickname or
 * name, the text and ticker from summary, and the notification id from the hash of identify, so a
 * later message of the same conversation takes the earlier one's slot.
 */
package com.tencent.qcloud.timchat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tencent.qcloud.timchat.R;
import com.tencent.qcloud.timchat.TIMUtil;

import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 在通知栏显示新消息: a message (the map TIMModule.update sends to JS) as a system notification that
 * opens the app; one per conversation, the newest message replacing the last.
 */
public class PushUtil {
    private static final String CHANNEL = "im_message";
    private static PushUtil instance;

    private PushUtil() {
    }

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void showNotification(Map data) throws ExecutionException, InterruptedException {
        Context context = TIMUtil.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating one again with an existing id does not
        // make a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.im_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and each opens the app's launcher activity.
        PendingIntent intent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // nickname wins when present; name is used only when nickname is null or absent.
        Object title = data.get("nickname") != null ? data.get("nickname") : data.get("name");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(String.valueOf(title))
                .setContentText(String.valueOf(data.get("summary")))
                .setTicker(String.valueOf(data.get("summary")))
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // The same identify string gives the same hashCode, so notify replaces the earlier
        // notification rather than adding one.
        manager.notify(String.valueOf(data.get("identify")).hashCode(), builder.build());
    }
}
