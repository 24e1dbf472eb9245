// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): gets a message that arrives while the
// user is not logged in, for the app to show as a notification.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
