// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): how the user receives a group's messages.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
