/*
 * Static helpers that log the current user in and out of the IM SDK, with loginIm building the
 * TIMUser from Constant's values.
 */
package com.tencent.qcloud.timchat.business;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.qcloud.timchat.Constant;

/**
 * 登录
 */
public class LoginBusiness {
    private static final String TAG = LoginBusiness.class.getSimpleName();

    private LoginBusiness() {

    }

    //执行登录操作
    public static void loginIm(final String id, String userSig, final TIMCallBack callBack) {
        // A null id or signature returns at once without calling callBack, so the caller gets
        // neither success nor error.
        if (id == null || userSig == null) {
            return;
        }

        TIMUser user = new TIMUser();
        // Account type and app id go in as decimal strings, while login below takes the app id as
        // an int.
        user.setAccountType(String.valueOf(Constant.ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(Constant.SDK_APPID));
        user.setIdentifier(id);

        TIMManager.getInstance().login(Constant.SDK_APPID, user, userSig, callBack);
    }

    //退出登录
    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
