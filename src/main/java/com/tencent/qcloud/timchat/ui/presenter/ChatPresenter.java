package com.tencent.qcloud.timchat.ui.presenter;

import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 聊天界面逻辑: pages a chat's history, 20 messages at a time, newest first: the messages kept on
 * this device first, then, once they run out, the pages the app's own server keeps (through
 * loadMessageFromLSelfService, which hands them back to showMessage).
 */
public class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    private static final int LAST_MESSAGE_NUM = 20;
    public static LoadMessageFromLSelfService loadMessageFromLSelfService;

    private final ChatView view;
    private final TIMConversation conversation;
    private boolean localEnd;
    private TIMMessage serverFrom;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public String getPeer() {
        return conversation.getPeer();
    }

    /**
     * The page before message, the oldest one shown (null: the newest page).
     */
    public void getMessage(final TIMMessage message) {
        if (localEnd) {
            loadFromServer();
            return;
        }
        conversation.getLocalMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "get message error" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                if (list.isEmpty()) {
                    localEnd = true;
                    serverFrom = message;
                    loadFromServer();
                } else {
                    view.showMessage(list);
                }
            }
        });
    }

    private void loadFromServer() {
        if (loadMessageFromLSelfService != null) {
            // flag: 1 for a group chat, 0 for a C2C chat.
            loadMessageFromLSelfService.loadMoreMessage_groupmember(serverFrom, this,
                    conversation.getType() == TIMConversationType.Group ? 1 : 0);
        }
    }

    public void showMessage(List<TIMMessage> messages) {
        view.showMessage(messages);
    }

    public interface ChatView {
        void showMessage(List<TIMMessage> messages);
    }

    public interface LoadMessageFromLSelfService {
        void loadMoreMessage_groupmember(TIMMessage timMessage, ChatPresenter chatPresenter, int flag);

        String getDoctorId();
    }
}
