/*
 * Process-wide Observable that tells registered observers that messages were read.
 */
package com.tencent.qcloud.timchat.business;

import java.util.Observable;

/**
 * 消息已读事件
 */
public class MessageReadEvent extends Observable {
    private static volatile MessageReadEvent instance;

    public static MessageReadEvent getInstance() {
        // Double-checked locking; volatile keeps other threads from seeing a half-built instance.
        if (instance == null) {
            synchronized (MessageReadEvent.class) {
                if (instance == null) {
                    instance = new MessageReadEvent();
                }
            }
        }
        return instance;
    }

    //通知观察者消息已读
    public void fireReadEvent() {
        // notifyObservers does nothing unless setChanged is called first; observers receive the
        // string notifyread as their argument.
        setChanged();
        this.notifyObservers("notifyread");
    }
}
