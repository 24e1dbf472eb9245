// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served): the login to the video service.
//  - iLiveLogin fails when the SDK has no valid app id / account type (initSdk), or the identifier or the sig is
//    empty; otherwise that identifier is logged in.
//  - iLiveLogout fails when nobody is logged in; otherwise leaves the room (if any) and logs out.
//  - tlsRegister registers an account with a password once; an empty name or password, or a taken name, fails.
package com.tencent.ilivesdk.core;

import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.HashMap;
import java.util.Map;

public class ILiveLoginManager {
    public static final int ERR_INVALID_PARAM = 1004;
    public static final int ERR_NOT_LOGGED_IN = 8006;
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private String myUserId;
    private final Map<String, String> accounts = new HashMap<>();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(String id, String sig, ILiveCallBack callBack) {
        if (ILiveSDK.getInstance().getAppId() <= 0 || ILiveSDK.getInstance().getAccountType() <= 0) {
            ILiveSDK.fail(callBack, ERR_INVALID_PARAM, "invalid app id or account type");
        } else if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig)) {
            ILiveSDK.fail(callBack, ERR_INVALID_PARAM, "identifier or sig is empty");
        } else {
            myUserId = id;
            ILiveSDK.succeed(callBack, null);
        }
    }

    public void iLiveLogout(ILiveCallBack callBack) {
        if (myUserId == null) {
            ILiveSDK.fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ILiveRoomManager.getInstance().leave();
        myUserId = null;
        ILiveSDK.succeed(callBack, null);
    }

    public void tlsRegister(String id, String pwd, ILiveCallBack callBack) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pwd)) {
            ILiveSDK.fail(callBack, ERR_INVALID_PARAM, "account or password is empty");
        } else if (accounts.containsKey(id)) {
            ILiveSDK.fail(callBack, ERR_INVALID_PARAM, "account exists: " + id);
        } else {
            accounts.put(id, pwd);
            ILiveSDK.succeed(callBack, id);
        }
    }

    /** The logged-in identifier, null when nobody is logged in. */
    public String getMyUserId() {
        return myUserId;
    }

    /** A new session (initSdk): nobody logged in. */
    public void logoutLocal() {
        myUserId = null;
    }
}
