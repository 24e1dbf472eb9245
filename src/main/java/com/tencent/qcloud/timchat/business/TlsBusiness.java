package com.tencent.qcloud.timchat.business;

import android.content.Context;

/**
 * 账号服务: keeps the app id and account type the user's sig belongs to, set before each login.
 */
public class TlsBusiness {
    private static long appId;
    private static int accountType;

    private TlsBusiness() {
    }

    public static void init(long sdkAppId, int type, Context context) {
        appId = sdkAppId;
        accountType = type;
    }

    public static long getAppId() {
        return appId;
    }

    public static int getAccountType() {
        return accountType;
    }
}
