// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served): how the SDK draws a push; a custom
// layout gets the title, icon, content and time put into the views whose ids are set here.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import java.util.Date;

public class XGCustomPushNotificationBuilder {
    private int layoutId;
    private int layoutTitleId;
    private int layoutIconId;
    private int layoutTextId;
    private int layoutIconDrawableId;
    private int layoutTimeId;
    private int icon;
    private int largeIcon;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutTitleId(int layoutTitleId) {
        this.layoutTitleId = layoutTitleId;
    }

    public void setLayoutIconId(int layoutIconId) {
        this.layoutIconId = layoutIconId;
    }

    public void setLayoutTextId(int layoutTextId) {
        this.layoutTextId = layoutTextId;
    }

    public void setLayoutIconDrawableId(int layoutIconDrawableId) {
        this.layoutIconDrawableId = layoutIconDrawableId;
    }

    public void setLayoutTimeId(int layoutTimeId) {
        this.layoutTimeId = layoutTimeId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setNotificationLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    /** The notification for one push; a click opens the app's launcher page. */
    Notification build(Context context, int notifyId, String title, String content) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        if (layoutId != 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            views.setTextViewText(layoutTitleId, title);
            views.setTextViewText(layoutTextId, content);
            views.setImageViewResource(layoutIconId, layoutIconDrawableId);
            views.setTextViewText(layoutTimeId, DateFormat.getTimeFormat(context).format(new Date()));
            builder.setContent(views);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }
}
