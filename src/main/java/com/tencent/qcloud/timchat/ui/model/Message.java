/*
 * Wraps a TIMMessage and renders it as one line of text by joining a label for each element.
 */
package com.tencent.qcloud.timchat.ui.model;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;

/**
 * 消息: an IM message as the chat shows it.
 */
public class Message {
    protected final TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * The text of the message, its image as "[图片]" and voice as "[语音]".
     */
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        // Elements are joined in order with no separator: a text "hi" then an image gives
        // "hi[图片]"; a message with no elements gives "".
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                summary.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMImageElem) {
                summary.append("[图片]");
            } else if (elem instanceof TIMSoundElem) {
                summary.append("[语音]");
            } else if (elem instanceof TIMCustomElem) {
                // Custom elements show their description; element types not listed here add
                // nothing.
                summary.append(((TIMCustomElem) elem).getDesc());
            }
        }
        return summary.toString();
    }
}
