// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a small in-memory IM service on this
// device. It keeps the logged-in user, each user's conversations and their messages, and the listeners the app adds.
//  - login accepts a positive app id, an identifier and a non-empty sig (the app server hands out the sig);
//    otherwise it answers onError.
//  - receive(type, peer, sender, message) is the stand-in's one way in for a message (from a test or the example):
//    it goes into the device user's conversation with peer; when that user is logged in the message listeners get
//    it in the order added (one returning true keeps it from the later ones), else the offline push listener does.
//  - forceOffline() / expireUserSig() log the user out as the service would and tell the user status listener.
package com.tencent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser = "";
    /** The last user logged in on this device: gets the messages while logged out. */
    private String deviceUser = "";
    private final Map<String, List<TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TIMMessageUpdateListener> updateListeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private boolean friendshipStorage;
    private boolean groupInfoStorage;
    private Context context;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLogLevel(TIMLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void login(int appId, TIMUser user, String sig, TIMCallBack callBack) {
        if (appId <= 0 || user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
            callBack.onError(6017, "invalid app id or identifier");
        } else if (sig == null || sig.isEmpty()) {
            callBack.onError(70001, "sig is empty");
        } else {
            loginUser = deviceUser = user.getIdentifier();
            if (TIMFriendshipManager.getInstance().profile(loginUser) == null) {
                TIMFriendshipManager.getInstance().addProfile(new TIMUserProfile(loginUser, loginUser, ""));
            }
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        callBack.onSuccess();
    }

    /** The logged-in user's identifier, "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void removeMessageUpdateListener(TIMMessageUpdateListener listener) {
        updateListeners.remove(listener);
    }

    public void enableFriendshipStorage(boolean enable) {
        friendshipStorage = enable;
    }

    public void enableGroupInfoStorage(boolean enable) {
        groupInfoStorage = enable;
    }

    private List<TIMConversation> mine() {
        return conversationsOf(loginUser);
    }

    private List<TIMConversation> conversationsOf(String user) {
        List<TIMConversation> list = conversations.get(user);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            conversations.put(user, list);
        }
        return list;
    }

    private static TIMConversation find(List<TIMConversation> list, TIMConversationType type, String peer) {
        for (TIMConversation c : list) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        return null;
    }

    /** The conversation with peer; a new empty one (not yet listed) when there is none. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation c = find(mine(), type, peer);
        return c != null ? c : new TIMConversation(type, peer, loginUser);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        TIMConversation c = find(mine(), type, peer);
        return c != null && mine().remove(c);
    }

    public long getConversationCount() {
        return mine().size();
    }

    /** The conversations, the one with the newest message first. */
    public List<TIMConversation> getConversionList() {
        return new ArrayList<>(mine());
    }

    public TIMConversation getConversationByIndex(long index) {
        return mine().get((int) index);
    }

    /** The way in: a message from sender in the conversation (type, peer) of the device's user. */
    public boolean receive(TIMConversationType type, String peer, String sender, TIMMessage message) {
        if (deviceUser.isEmpty()) {
            return false;
        }
        List<TIMConversation> list = conversationsOf(deviceUser);
        TIMConversation c = find(list, type, peer);
        place(list, c != null ? c : new TIMConversation(type, peer, deviceUser), sender, message);
        if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().touch(peer, message.timestamp);
        }
        if (loginUser.isEmpty()) {
            if (offlinePushListener != null) {
                offlinePushListener.handleNotification(new TIMOfflinePushNotification(message));
            }
            return true;
        }
        List<TIMMessage> msgs = Collections.singletonList(message);
        for (TIMMessageListener l : messageListeners) {
            if (l.onNewMessages(msgs)) {
                break;
            }
        }
        return true;
    }

    /** The logged-in user sends message in conversation c: it is kept there; no listener is told. */
    void send(TIMConversation c, TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        if (loginUser.isEmpty()) {
            callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMConversation listed = find(mine(), c.getType(), c.getPeer());
        place(mine(), listed != null ? listed : c, loginUser, message);
        callBack.onSuccess(message);
    }

    private void place(List<TIMConversation> list, TIMConversation c, String sender, TIMMessage message) {
        list.remove(c);
        list.add(0, c);
        message.conversation = c;
        message.sender = sender;
        message.read = sender.equals(c.getIdentifer());
        c.messages.add(message);
    }

    void fireUpdate(List<TIMMessage> msgs) {
        for (TIMMessageUpdateListener l : updateListeners) {
            if (l.onMessagesUpdate(msgs)) {
                break;
            }
        }
    }

    /** The same account logged in on another device: this one is logged out. */
    public void forceOffline() {
        loginUser = "";
        if (userStatusListener != null) {
            userStatusListener.onForceOffline();
        }
    }

    /** The sig the user logged in with has expired: the user is logged out. */
    public void expireUserSig() {
        loginUser = "";
        if (userStatusListener != null) {
            userStatusListener.onUserSigExpired();
        }
    }
}
