// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): the kind of a conversation.
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
