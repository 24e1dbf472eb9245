/*
 * A process-wide Observable that wakes its observers with no argument when onRefresh is called.
 */
package com.tencent.qcloud.timchat.event;

import java.util.Observable;

/**
 * 刷新事件: observers told when the conversation list must be read again.
 */
public class RefreshEvent extends Observable {
    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        // Double-checked locking: the instance is created once even when threads race.
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    public void onRefresh() {
        // Without setChanged, notifyObservers would skip every observer.
        setChanged();
        notifyObservers();
    }
}
