// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): told when the user is logged out by
// the service (the same account logged in elsewhere, or the sig expired).
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
