package com.tencent.qcloud.timchat.event;

import java.util.Observable;

/**
 * 好友关系事件: observers of the signed-in user's 好友关系 changes; init starts over for a new login.
 */
public class FriendshipEvent extends Observable {
    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
                }
            }
        }
        return instance;
    }

    public void init() {
        deleteObservers();
    }
}
