/*
 * Holds the user profile returned by the GetUserInfo call. Gson fills it in RemoteModule.saveData,
 * and it is then handed to FJZL_AppConfig.setAll. Gson sets the private fields directly by name,
 * so each field name must match its JSON key exactly, including case and underscores; the getters
 * and setters play no part in parsing. Keys the reply lacks leave their fields at Java defaults: 0
 * for int, false for boolean and null for strings and lists.
 */
package zj.health.remote;

import java.util.List;

public class UserInfoModel {
    /**
     * Declared apart from the other fields, but Gson still fills it from the RelationUserType key
     * like the rest; a missing key reads back as 0.
     */
    private int RelationUserType;

    public int getRelationUserType() {
        return RelationUserType;
    }

    public void setRelationUserType(int relationUserType) {
        RelationUserType = relationUserType;
    }


    /**
     * Numeric ids are int, so a JSON value with a fraction or beyond the int range fails the whole
     * parse rather than being truncated.
     */
    private int DoctorId;
    private int UnitId;
    private String UnitName;
    private String UnitOrgCode;
    private int SectionId;
    private String SectionName;
    /**
     * These two use lowercase underscore keys, unlike the capitalised keys around them; renaming
     * either field stops Gson from filling it.
     */
    private String union_id;
    private String lanrelor_unit_doctor_id;
    private boolean IsAdmin;
    private boolean IsDefault;
    private String AddressCode;
    private int UserId;
    private String Loginname;
    private String UserName;
    /**
     * Kept as a String, unlike the boolean IsAdmin and IsDefault, so whatever value the server
     * sends is stored as text without conversion.
     */
    private String IsUse;
    private int RoleId;
    private String RoleName;
    /**
     * Read from the reply, not copied from the token RemoteModule posted to fetch this profile.
     */
    private String Token;
    /**
     * Times are kept as the raw strings from the reply; nothing here parses them.
     */
    private String LoginTime;
    private String Phone;
    private String PhotoPath;
    private String IPAddress;
    private String LoginPlatId;
    private String ExpireTime;
    private int DataRangeLevel;
    /**
     * With an unknown element type, Gson builds generic values: maps for JSON objects, lists for
     * arrays, Double for numbers and String for text.
     */
    private List<?> Permissions;
    /**
     * Each element is parsed into a UserRolesModel by matching its keys to that class's fields.
     */
    private List<UserRolesModel> UserRoles;
    /**
     * Each element is read as an int, so a value like 2.5 fails the whole parse.
     */
    private List<Integer> Features;
    /**
     * Same generic element handling as Permissions.
     */
    private List<?> DataRangeDatas;

    public int getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(int DoctorId) {
        this.DoctorId = DoctorId;
    }

    public int getUnitId() {
        return UnitId;
    }

    public void setUnitId(int UnitId) {
        this.UnitId = UnitId;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public String getUnitOrgCode() {
        return UnitOrgCode;
    }

    public void setUnitOrgCode(String UnitOrgCode) {
        this.UnitOrgCode = UnitOrgCode;
    }

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int SectionId) {
        this.SectionId = SectionId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String SectionName) {
        this.SectionName = SectionName;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getLanrelor_unit_doctor_id() {
        return lanrelor_unit_doctor_id;
    }

    public void setLanrelor_unit_doctor_id(String lanrelor_unit_doctor_id) {
        this.lanrelor_unit_doctor_id = lanrelor_unit_doctor_id;
    }

    public boolean isIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getAddressCode() {
        return AddressCode;
    }

    public void setAddressCode(String AddressCode) {
        this.AddressCode = AddressCode;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getLoginname() {
        return Loginname;
    }

    public void setLoginname(String Loginname) {
        this.Loginname = Loginname;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String IsUse) {
        this.IsUse = IsUse;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int RoleId) {
        this.RoleId = RoleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String LoginTime) {
        this.LoginTime = LoginTime;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getLoginPlatId() {
        return LoginPlatId;
    }

    public void setLoginPlatId(String LoginPlatId) {
        this.LoginPlatId = LoginPlatId;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String ExpireTime) {
        this.ExpireTime = ExpireTime;
    }

    public int getDataRangeLevel() {
        return DataRangeLevel;
    }

    public void setDataRangeLevel(int DataRangeLevel) {
        this.DataRangeLevel = DataRangeLevel;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it reach this model.
     */
    public List<?> getPermissions() {
        return Permissions;
    }

    public void setPermissions(List<?> Permissions) {
        this.Permissions = Permissions;
    }

    public List<UserRolesModel> getUserRoles() {
        return UserRoles;
    }

    public void setUserRoles(List<UserRolesModel> UserRoles) {
        this.UserRoles = UserRoles;
    }

    public List<Integer> getFeatures() {
        return Features;
    }

    public void setFeatures(List<Integer> Features) {
        this.Features = Features;
    }

    public List<?> getDataRangeDatas() {
        return DataRangeDatas;
    }

    public void setDataRangeDatas(List<?> DataRangeDatas) {
        this.DataRangeDatas = DataRangeDatas;
    }

}
