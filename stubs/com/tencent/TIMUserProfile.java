// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a user's profile as the IM service
// keeps it (TIMFriendshipManager holds one per user).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMUserProfile {
    public enum Gender { Unknown, Male, Female }

    public enum AllowType { AllowAny, NeedConfirm, DenyAny }

    private final String identifier;
    private String nickName;
    private String faceUrl;
    private String selfSignature = "";
    private String remark = "";
    private String location = "";
    private long birthday;
    private long language;
    private Gender gender = Gender.Unknown;
    private final List<String> friendGroups = new ArrayList<>();
    private AllowType allowType = AllowType.NeedConfirm;

    public TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public String getRemark() {
        return remark;
    }

    public String getLocation() {
        return location;
    }

    public long getBirthday() {
        return birthday;
    }

    public long getLanguage() {
        return language;
    }

    public Gender getGender() {
        return gender;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }

    public AllowType getAllowType() {
        return allowType;
    }
}
