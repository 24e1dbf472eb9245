/*
 * Caches the signed-in user's profile in public static fields that any code can read.
 * setAll(Context) restores the profile from the private "user" preferences. There, UserId defaults
 * to "none" and the other string fields default to empty strings. setAll(UserInfoModel) fills the
 * fields from a login model and derives the consultation role. Neither method writes preferences,
 * and each leaves part of the state alone: the Context version does not touch Features, and the
 * model version does not touch IsAdmin.
 */
package zj.health.remote.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import zj.health.remote.UserInfoModel;
import zj.health.remote.UserRolesModel;

public class FJZL_AppConfig {
	/**
	 * This field stays null until one of the setAll methods runs. The other String fields start
	 * null the same way; PhotoPath has no initializer but also starts null.
	 */
	public static String UserId = null;

	public static String Loginname = null;

	public static String UserName = null;

	public static String RelationUserType = null;

	public static String IsUse = null;

	public static String RoleId = null;

	public static String RoleName = null;

	public static String Token = null;

	public static String LoginTime = null;

	public static String DoctorId = null;

	public static String UnitId = null;

	public static String UnitName = null;

	public static String SectionId = null;

	public static String SectionName = null;

	public static String Phone = null;

	public static String union_id = null;

	public static String IsAdmin = null;

	public static String ExpireTime = null;

	public static String RemoteConsultation_au = null;

    /**
     * Starts as an empty list. setAll(UserInfoModel) replaces it outright with whatever
     * getFeatures returns.
     */
    public static List<Integer> Features = new ArrayList<>();

	public static String PhotoPath;

	public static void setAll(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
		UserId = sp.getString("UserId", "none");
		Loginname = sp.getString("Loginname", "");
		UserName = sp.getString("UserName", "");
		RelationUserType = sp.getString("RelationUserType", "");
		IsUse = sp.getString("IsUse", "");
		RoleId = sp.getString("RoleId", "");
		RoleName = sp.getString("RoleName", "");
		Token = sp.getString("Token", "");
		LoginTime = sp.getString("LoginTime", "");
		DoctorId = sp.getString("DoctorId", "");
		UnitId = sp.getString("UnitId", "");
		UnitName = sp.getString("UnitName", "");
		SectionId = sp.getString("SectionId", "");
		SectionName = sp.getString("SectionName", "");
		Phone = sp.getString("Phone", "");
		union_id = sp.getString("union_id", "");
		IsAdmin = sp.getString("IsAdmin", "");
		ExpireTime = sp.getString("ExpireTime", "");
		RemoteConsultation_au = sp.getString("RemoteConsultation_au", "");
		PhotoPath = sp.getString("PhotoPath", "");
	}

    public static void setAll(UserInfoModel userInfoModel) {
		String consultationRole = "待定";
        // A role "112" with Platform_Type "1" makes the user an expert, whatever other roles follow.
        // Platform_Type must not be null, because switching on a null String throws
        // NullPointerException.
        for (int i = 0; i< userInfoModel.getUserRoles().size(); i++){
			UserRolesModel userRolesModel = userInfoModel.getUserRoles().get(i);
            // Only Platform_Type "1" is examined. Roles with any other platform type fall through
            // the switch and are skipped.
            switch (userRolesModel.Platform_Type){
				case  "1":
					if (userRolesModel.RoleId.equals("112")) {
						consultationRole = "专家";
					}
					break;
            }
        }
		// String.valueOf is applied to getUserId and the other id getters so that every field ends
		// up a String, the same type setAll(Context) loads.
		UserId = String.valueOf(userInfoModel.getUserId());
		Loginname = userInfoModel.getLoginname();
		UserName = userInfoModel.getUserName();
		RelationUserType = String.valueOf(userInfoModel.getRelationUserType());
		IsUse = userInfoModel.getIsUse();
		RoleId = String.valueOf(userInfoModel.getRoleId());
		RoleName = userInfoModel.getRoleName();
		Token = userInfoModel.getToken();
		LoginTime = userInfoModel.getLoginTime();
		DoctorId = String.valueOf(userInfoModel.getDoctorId());
		UnitId = String.valueOf(userInfoModel.getUnitId());
		UnitName = userInfoModel.getUnitName();
		SectionId = String.valueOf(userInfoModel.getSectionId());
		SectionName = userInfoModel.getSectionName();
		Phone = userInfoModel.getPhone();
		PhotoPath = userInfoModel.getPhotoPath();
		union_id = userInfoModel.getUnion_id();
		ExpireTime = userInfoModel.getExpireTime();
		// Set from the role scan above, not from the model; it is "待定" unless a platform-1 role is
		// "112".
		RemoteConsultation_au = consultationRole;
        Features = userInfoModel.getFeatures();
	}
	
}
