/*
 * Holds one row of a consultation list as raw strings read from a JSON object. The keys match
 * those of YCHZDetailListModel except s_condition, s_case_url, s_zyh, apply_phone,
 * lanrelor_clinic_id and summary_report, and the nested doctor and report data are not read. No
 * value is converted, so times, ages and status codes stay text.
 */
package zj.health.remote.consult.Model;

import org.json.JSONObject;

public class YCHZListModel {
    public String ac_id;
    public String de_id;
    public String h_id;
    public String so_id;
    public String a_hid;
    public String a_soid;
    public String a_deid;
    public String ri_id;
    public String ar_id;
    public String ac_status;
    public String ac_consult_type;
    public String s_name;
    public String s_sex;
    public String a_AllHosName;
    public String a_ShortHosName;
    public String a_SectionName;
    public String a_Name;
    public String AllHosName;
    public String ShortHosName;
    public String SectionName;
    public String Name;
    public String ac_istest;
    public String ac_iscompdiag;
    public String ac_isshow;
    public String ai_time;
    public String ac_time;
    public String s_initial_diagnose;
    public String ar_endtime;
    public String s_id;
    public String s_age;
    public String ac_purpose;
    public String status;
    public String status_text;
    public String ac_consult_type_text;


    /**
     * Every field is assigned through optString, so after construction none is null: an absent key
     * gives an empty string. json itself must be non-null.
     */
    public YCHZListModel(JSONObject json) {
        ac_id=json.optString("ac_id");
        de_id=json.optString("de_id");
        h_id=json.optString("h_id");
        so_id=json.optString("so_id");
        a_hid=json.optString("a_hid");
        a_soid=json.optString("a_soid");
        a_deid=json.optString("a_deid");
        ri_id=json.optString("ri_id");
        ar_id=json.optString("ar_id");
        ac_status=json.optString("ac_status");
        ac_consult_type=json.optString("ac_consult_type");
        s_name=json.optString("s_name");
        s_sex=json.optString("s_sex");
        a_AllHosName=json.optString("a_AllHosName");
        a_ShortHosName=json.optString("a_ShortHosName");
        a_SectionName=json.optString("a_SectionName");
        a_Name=json.optString("a_Name");
        AllHosName=json.optString("AllHosName");
        ShortHosName=json.optString("ShortHosName");
        SectionName=json.optString("SectionName");
        Name=json.optString("Name");
        ac_istest=json.optString("ac_istest");
        ac_iscompdiag=json.optString("ac_iscompdiag");
        ac_isshow=json.optString("ac_isshow");
        // Time values are copied as the text the server sent; no parsing or time zone handling is
        // done here.
        ai_time=json.optString("ai_time");
        ac_time=json.optString("ac_time");
        s_initial_diagnose=json.optString("s_initial_diagnose");
        ar_endtime=json.optString("ar_endtime");
        s_id=json.optString("s_id");
        s_age=json.optString("s_age");
        ac_purpose=json.optString("ac_purpose");
        // status is stored apart from ac_status and status_text; this class does not relate them.
        status=json.optString("status");
        status_text=json.optString("status_text");
        ac_consult_type_text=json.optString("ac_consult_type_text");
    }
}
