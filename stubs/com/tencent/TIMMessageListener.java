// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): listens for new messages of the
// logged-in user; returning true keeps them from the listeners added after it.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
