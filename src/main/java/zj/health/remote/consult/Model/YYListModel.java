/*
 * Holds one hospital's Id, full and short names and union_id, each read from a JSON object as a
 * string.
 */
package zj.health.remote.consult.Model;

import org.json.JSONObject;

public class YYListModel {
    public String Id; // 医院编码
    public String AllHosName; // 全称
    public String ShortHosName; // 简称
    public String union_id; // 所属联盟编码


    public YYListModel(JSONObject json) {
        Id = json.optString("Id");
        AllHosName = json.optString("AllHosName");
        ShortHosName = json.optString("ShortHosName");
        union_id = json.optString("union_id");
    }
}
