// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): the IM service's groups and their
// members. addGroup is the stand-in's way to create a group (a test or the example). Every call needs a logged-in user.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps every group in this process's memory and answers each callback on the calling thread
 * before the method returns, whereas the real SDK sends these requests to the IM server and
 * answers them later.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, TIMGroupDetailInfo> groups = new ConcurrentHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void addGroup(TIMGroupDetailInfo group, String... members) {
        for (String m : members) {
            group.members.add(m);
        }
        groups.put(group.getGroupId(), group);
    }

    void touch(String groupId, long time) {
        TIMGroupDetailInfo g = groups.get(groupId);
        if (g != null) {
            g.lastMsgTime = time;
        }
    }

    /** The group the logged-in user may act on; else answers onError (through err) and gives null. */
    private TIMGroupDetailInfo check(String groupId, boolean member, TIMCallBack err) {
        String me = TIMManager.getInstance().getLoginUser();
        TIMGroupDetailInfo g = groups.get(groupId);
        if (me.isEmpty()) {
            err.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (g == null) {
            err.onError(10010, "no such group: " + groupId);
        } else if (member && !g.members.contains(me)) {
            err.onError(10007, "not a member of " + groupId);
        } else {
            return g;
        }
        return null;
    }

    private static TIMCallBack errorOf(final TIMValueCallBack<?> cb) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess() {
            }
        };
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupBaseInfo> out = new ArrayList<>();
        for (TIMGroupDetailInfo g : groups.values()) {
            if (g.members.contains(me)) {
                out.add(new TIMGroupBaseInfo(g.getGroupId(), g.getGroupName()));
            }
        }
        callBack.onSuccess(out);
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        List<TIMGroupDetailInfo> out = new ArrayList<>();
        for (String id : groupIds) {
            TIMGroupDetailInfo g = check(id, false, errorOf(callBack));
            if (g == null) {
                return;
            }
            out.add(g);
        }
        callBack.onSuccess(out);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMGroupDetailInfo g = check(groupId, false, callBack);
        if (g == null) {
            return;
        }
        String me = TIMManager.getInstance().getLoginUser();
        if (g.members.contains(me)) {
            callBack.onError(10013, "already a member of " + groupId);
        } else if ("Private".equals(g.getGroupType())) {
            callBack.onError(10037, groupId + " takes members by invitation only");
        } else {
            g.members.add(me);
            callBack.onSuccess();
        }
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMGroupDetailInfo g = check(groupId, true, callBack);
        if (g == null) {
            return;
        }
        String me = TIMManager.getInstance().getLoginUser();
        if (me.equals(g.getGroupOwner())) {
            callBack.onError(10009, "the owner cannot quit " + groupId);
        } else {
            g.members.remove(me);
            callBack.onSuccess();
        }
    }

    public void inviteGroupMember(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberResult>> callBack) {
        TIMGroupDetailInfo g = check(groupId, true, errorOf(callBack));
        if (g == null) {
            return;
        }
        List<TIMGroupMemberResult> out = new ArrayList<>();
        for (String id : identifiers) {
            out.add(new TIMGroupMemberResult(id, g.members.add(id) ? 1 : 0));
        }
        callBack.onSuccess(out);
    }

    public void deleteGroupMember(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberResult>> callBack) {
        TIMGroupDetailInfo g = check(groupId, true, errorOf(callBack));
        if (g == null) {
            return;
        }
        if (!TIMManager.getInstance().getLoginUser().equals(g.getGroupOwner())) {
            callBack.onError(10004, "only the owner removes members of " + groupId);
            return;
        }
        List<TIMGroupMemberResult> out = new ArrayList<>();
        for (String id : identifiers) {
            out.add(new TIMGroupMemberResult(id, !id.equals(g.getGroupOwner()) && g.members.remove(id) ? 1 : 0));
        }
        callBack.onSuccess(out);
    }

    public void modifyGroupFaceUrl(String groupId, String faceUrl, TIMCallBack callBack) {
        TIMGroupDetailInfo g = check(groupId, true, callBack);
        if (g != null) {
            g.setFaceUrl(faceUrl);
            callBack.onSuccess();
        }
    }
}
