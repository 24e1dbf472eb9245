// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a group as the IM service keeps it,
// with its members (TIMGroupManager holds one per group). Times are seconds since 1970.
package com.tencent;

import java.util.LinkedHashSet;
import java.util.Set;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final String groupOwner;
    private final long createTime = System.currentTimeMillis() / 1000;
    private String faceUrl = "";
    private String groupIntroduction = "";
    private String groupNotification = "";
    long lastInfoTime = createTime;
    long lastMsgTime;
    final Set<String> members = new LinkedHashSet<>();

    /** groupType "Private" takes members by invitation only; others ("Public", "ChatRoom") let users join. */
    public TIMGroupDetailInfo(String groupId, String groupName, String groupType, String groupOwner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.groupOwner = groupOwner;
        members.add(groupOwner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        lastInfoTime = System.currentTimeMillis() / 1000;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastInfoTime() {
        return lastInfoTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public long getMemberNum() {
        return members.size();
    }

    public long getMaxMemberNum() {
        return 200;
    }
}
