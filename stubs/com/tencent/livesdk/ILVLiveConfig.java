// Stand-in for the Tencent live SDK (com.tencent.livesdk, proprietary, not served): the live manager's settings, the
// listener of the room's messages.
package com.tencent.livesdk;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

public class ILVLiveConfig {
    public interface ILVLiveMsgListener {
        void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile);

        void onNewCustomMsg(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);

        void onNewOtherMsg(TIMMessage message);
    }

    private ILVLiveMsgListener liveMsgListener;

    public ILVLiveConfig setLiveMsgListener(ILVLiveMsgListener listener) {
        liveMsgListener = listener;
        return this;
    }
}
