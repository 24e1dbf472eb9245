/*
 * Holds one entry of the UserRoles list in a UserInfoModel. Gson fills the public fields by exact
 * name, and every value is kept as a string, including RoleId, which UserInfoModel stores as an
 * int.
 */
package zj.health.remote;

public class UserRolesModel{

    public String RoleId;
    public String Platform_Type;
    public String RoleName;
    public String data_range;

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String RoleId) {
        this.RoleId = RoleId;
    }

    public String getPlatform_Type() {
        return Platform_Type;
    }

    public void setPlatform_Type(String Platform_Type) {
        this.Platform_Type = Platform_Type;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getData_range() {
        return data_range;
    }

    public void setData_range(String data_range) {
        this.data_range = data_range;
    }
}
