// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a conversation of the logged-in user
// with a peer (a user or a group), holding its messages oldest first.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final String owner;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer, String owner) {
        this.type = type;
        this.peer = peer;
        this.owner = owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The user whose conversation this is. */
    public String getIdentifer() {
        return owner;
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    /** Marks every message read; the messages whose state changed go to the message update listeners. */
    public void setReadMessage() {
        List<TIMMessage> changed = new ArrayList<>();
        for (TIMMessage m : messages) {
            if (!m.read) {
                m.read = true;
                changed.add(m);
            }
        }
        if (!changed.isEmpty()) {
            TIMManager.getInstance().fireUpdate(changed);
        }
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, message, callBack);
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> out = new ArrayList<>();
        int end = last == null ? messages.size() : messages.indexOf(last);
        for (int i = end - 1; i >= 0 && out.size() < count; i--) {
            out.add(messages.get(i));
        }
        callBack.onSuccess(out);
    }
}
