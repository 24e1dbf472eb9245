/*
 * Holds one consulting doctor's ids and names, read from a JSON object.
 */
package zj.health.remote.consult.Model;

import org.json.JSONObject;

public class YCHZDoctorModel {
    public String de_id; // 医生编号
    public String Name; // 医生名称
    public String h_id; // 医院编号
    public String HosName; // 医院名称
    public String so_id; // 科室编号
    public String SectionName; // 科室名称

    public YCHZDoctorModel(JSONObject json) {
        // A null object leaves every field null instead of throwing, which lets callers pass
        // optJSONObject results straight in.
        if (json != null) {
            de_id = json.optString("de_id");
            Name = json.optString("Name");
            h_id = json.optString("h_id");
            HosName = json.optString("HosName");
            so_id = json.optString("so_id");
            SectionName = json.optString("SectionName");
        }
    }
}
