/*
 * Base of the conversation list entries: subclasses supply the avatar, the summary and the last
 * message time, and this class fixes order and identity from those.
 */
package com.tencent.qcloud.timchat.ui.model;

import com.tencent.TIMConversationType;

/**
 * 会话: one entry of the conversation list, ordered newest message first; equal when peer and type
 * are.
 */
public abstract class Conversation implements Comparable<Conversation> {
    protected String identify;
    protected TIMConversationType type;
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public abstract String getAvatar();

    public abstract String getLastMessageSummary();

    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Conversation another) {
        // Arguments reversed for newest first: times 200 and 100 give compare(100, 200) = -1, so
        // the entry at 200 sorts first.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Conversation)) {
            return false;
        }
        Conversation that = (Conversation) o;
        // equals and hashCode both use only identify and type, so equal entries hash alike; a null
        // identify throws.
        return identify.equals(that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        return 31 * identify.hashCode() + type.hashCode();
    }
}
