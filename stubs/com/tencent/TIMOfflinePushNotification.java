// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a message that came in while the user
// was logged out; doNotify shows it as a system notification (title: sender's nickname, text: message summary).
package com.tencent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class TIMOfflinePushNotification {
    private final TIMMessage message;

    TIMOfflinePushNotification(TIMMessage message) {
        this.message = message;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return message.getRecvFlag();
    }

    public String getTitle() {
        TIMUserProfile p = message.getSenderProfile();
        return p == null ? message.getSender() : p.getNickName();
    }

    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem e = message.getElement(i);
            sb.append(e instanceof TIMTextElem ? ((TIMTextElem) e).getText()
                    : e instanceof TIMCustomElem ? ((TIMCustomElem) e).getDesc()
                    : e instanceof TIMImageElem ? "[image]" : "[voice]");
        }
        return sb.toString();
    }

    public void doNotify(Context context, int iconId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "im");
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(iconId).setContentTitle(getTitle()).setContentText(getContent()).setAutoCancel(true);
        nm.notify((int) message.getMsgUniqueId(), b.build());
    }
}
