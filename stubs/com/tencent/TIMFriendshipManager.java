// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): the IM service's user profiles.
// addProfile is the stand-in's way to create an account (a test or the example); login creates a bare profile.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new ConcurrentHashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void addProfile(TIMUserProfile profile) {
        profiles.put(profile.getIdentifier(), profile);
    }

    TIMUserProfile profile(String identifier) {
        return profiles.get(identifier);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profiles.get(me).setFaceUrl(faceUrl);
        callBack.onSuccess();
    }

    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMUserProfile> out = new ArrayList<>();
        for (String id : identifiers) {
            if (!profiles.containsKey(id)) {
                callBack.onError(40006, "no such account: " + id);
                return;
            }
            out.add(profiles.get(id));
        }
        callBack.onSuccess(out);
    }
}
