// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a message with its elements. The IM
// stand-in (TIMManager.receive, TIMConversation.sendMessage) stamps the conversation and sender when the message
// comes in; a message from elsewhere (a history page) has its sender and time set by the SDK's non-public setters.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = SEQ.incrementAndGet();
    private String customStr = "";
    TIMConversation conversation;
    String sender = "";
    long timestamp = System.currentTimeMillis() / 1000;
    boolean read;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profile(sender);
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return Long.toHexString(uniqueId);
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }
}
