package com.tencent.qcloud.timchat.event;

import java.util.Observable;

/**
 * 群组事件: observers of the signed-in user's 群组 changes; init starts over for a new login.
 */
public class GroupEvent extends Observable {
    private static volatile GroupEvent instance;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
                }
            }
        }
        return instance;
    }

    public void init() {
        deleteObservers();
    }
}
