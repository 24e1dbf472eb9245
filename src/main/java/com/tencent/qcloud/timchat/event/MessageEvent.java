package com.tencent.qcloud.timchat.event;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件: the first getInstance adds it as an IM message listener; each new message (and each
 * message the user sends) goes to the observers as a TIMMessage.
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static volatile MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            onNewMessage(item);
        }
        return false;
    }

    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
