// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served): one push as it arrives, with the
// Android notification the SDK built for it; doNotify posts that notification under the push's id.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class XGNotifaction {
    private final Context context;
    private final int notifyId;
    private final Notification notifaction;
    private final String title;
    private final String content;
    private final String customContent;

    XGNotifaction(Context context, int notifyId, Notification notifaction, String title, String content, String customContent) {
        this.context = context;
        this.notifyId = notifyId;
        this.notifaction = notifaction;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public Notification getNotifaction() {
        return notifaction;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void doNotify() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notifaction);
    }
}
