package com.tencent.qcloud.timchat.ui;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.qcloud.timchat.ui.model.CustomMessage;
import com.tencent.qcloud.timchat.ui.model.Message;

/**
 * 消息工厂: the chat's Message for an IM message by its first element; null for an empty message.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) {
            return null;
        }
        if (message.getElement(0) instanceof TIMCustomElem) {
            return new CustomMessage(message);
        }
        return new Message(message);
    }
}
