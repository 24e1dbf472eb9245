package com.tencent.qcloud.timchat.ui.model;

import com.tencent.TIMMessage;

/**
 * 自定义消息: a message carrying the app's own data (a TIMCustomElem) rather than something to read.
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }
}
