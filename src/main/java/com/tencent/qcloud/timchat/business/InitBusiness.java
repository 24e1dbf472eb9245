package com.tencent.qcloud.timchat.business;

import android.content.Context;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

/**
 * 初始化: starts the IM SDK with the log level given as the ordinal of TIMLogLevel.
 */
public class InitBusiness {

    private InitBusiness() {
    }

    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[logLevel]);
        TIMManager.getInstance().init(context);
    }
}
