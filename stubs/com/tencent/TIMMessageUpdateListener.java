// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): listens for messages whose state
// changed (in this stand-in: marked read).
package com.tencent;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
