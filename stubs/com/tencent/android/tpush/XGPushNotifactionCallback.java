// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served): set by the app to receive each
// push instead of the SDK posting it.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction xgNotifaction);
}
