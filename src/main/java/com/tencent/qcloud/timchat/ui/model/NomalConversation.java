/*
 * A conversation list entry backed by an SDK conversation. It starts named by the peer id with an
 * empty avatar, then asks the SDK once for the profile or group info and overwrites both when the
 * answer comes. Its last message is set from outside and drives both the summary and the time used
 * for sorting.
 */
package com.tencent.qcloud.timchat.ui.model;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

/**
 * 好友或群聊的会话: a C2C or group conversation; its name and avatar come from the peer's profile or
 * the group's info (the peer's id until they are answered).
 */
public class NomalConversation extends Conversation {
    private final TIMConversation conversation;
    private Message lastMessage;
    private String avatar = "";

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        identify = conversation.getPeer();
        type = conversation.getType();
        // This fallback is shown until a lookup succeeds, and stays for good for any type other
        // than C2C or Group.
        name = identify;
        List<String> ids = Collections.singletonList(identify);
        if (type == TIMConversationType.C2C) {
            TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
                // On error the name and avatar keep their fallbacks.
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMUserProfile> profiles) {
                    // An empty answer also leaves the fallbacks in place.
                    if (profiles.size() > 0) {
                        name = profiles.get(0).getNickName();
                        avatar = profiles.get(0).getFaceUrl();
                    }
                }
            });
        } else if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().getGroupDetailInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> infos) {
                    if (infos.size() > 0) {
                        name = infos.get(0).getGroupName();
                        avatar = infos.get(0).getFaceUrl();
                    }
                }
            });
        }
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        // Returns 0 with no last message, so under the newest-first order this entry sorts after
        // any entry with a later timestamp.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }
}
