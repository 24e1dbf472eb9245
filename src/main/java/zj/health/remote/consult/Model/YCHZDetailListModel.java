/*
 * Holds the full detail of one consultation as read from a JSON object: each scalar key becomes a
 * String field, the doctor array becomes a list of YCHZDoctorModel and the report object becomes a
 * YCHZReportModel. All parsing happens in the constructor, so a built object is a snapshot of the
 * response with no later updates.
 */
package zj.health.remote.consult.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YCHZDetailListModel {
    public String ac_id; // 问诊单编号
    public String de_id; // 申请医生编号
    public String h_id; // 申请医院编号
    public String so_id; // 申请科室编号
    public String a_hid; // 受理医院编号
    public String a_soid; // 受理科室编号
    public String a_deid; // 受理医生编号
    public String ri_id;
    public String ar_id; // 受理单编号
    public String ac_status; // 会诊单状态
    public String ac_consult_type; // 会诊类型
    public String s_name; // 姓名
    public String s_sex; // 性别
    public String s_condition; // 患者状况
    public String a_AllHosName; // 受理医院全称
    public String a_ShortHosName; // 受理医院简称
    public String a_SectionName; // 受理科室名称
    public String a_Name; // 受理医生名称
    public String AllHosName; // 申请医院全称
    public String ShortHosName; // 申请医院简称
    public String SectionName; // 申请科室名称
    public String Name; // 申请医生名称
    public String ac_istest; // 是否检查
    public String ac_iscompdiag; // 是否完整诊断
    public String ac_isshow; // 是否可以查看
    public String ai_time; // 受理时间
    public String ac_time; // 申请时间
    public String s_initial_diagnose; // 初步诊断
    public String ar_endtime; // 受理结束时间
    public String s_id; // 病例编号
    public String s_age; // 患者年龄
    public String ac_purpose; // 会诊目的
    public String s_case_url; // 病例小结链接
    public String s_zyh; // 住院号
    public String apply_phone; // 申请人电话
    public String lanrelor_clinic_id;
    /**
     * Read from the top level of the detail object; YCHZReportModel reads a separate
     * summary_report from inside the report object, so the two values can differ.
     */
    public String summary_report;
    public String status; // 状态编号
    public String status_text; // 状态
    public String ac_consult_type_text; // 会诊类型文字
    public List<YCHZDoctorModel> doctor; // 会诊方信息
    public YCHZReportModel report; // 会诊结果


    /**
     * json must be non-null because optString is called on it directly; keys absent from it leave
     * their fields as empty strings rather than null.
     */
    public YCHZDetailListModel(JSONObject json) {
        ac_id = json.optString("ac_id");
        de_id = json.optString("de_id");
        h_id = json.optString("h_id");
        so_id = json.optString("so_id");
        a_hid = json.optString("a_hid");
        a_soid = json.optString("a_soid");
        a_deid = json.optString("a_deid");
        ri_id = json.optString("ri_id");
        ar_id = json.optString("ar_id");
        ac_status = json.optString("ac_status");
        ac_consult_type = json.optString("ac_consult_type");
        s_name = json.optString("s_name");
        s_sex = json.optString("s_sex");
        s_condition = json.optString("s_condition");
        a_AllHosName = json.optString("a_AllHosName");
        a_ShortHosName = json.optString("a_ShortHosName");
        a_SectionName = json.optString("a_SectionName");
        a_Name = json.optString("a_Name");
        AllHosName = json.optString("AllHosName");
        ShortHosName = json.optString("ShortHosName");
        SectionName = json.optString("SectionName");
        Name = json.optString("Name");
        ac_istest = json.optString("ac_istest");
        ac_iscompdiag = json.optString("ac_iscompdiag");
        ac_isshow = json.optString("ac_isshow");
        ai_time = json.optString("ai_time");
        ac_time = json.optString("ac_time");
        s_initial_diagnose = json.optString("s_initial_diagnose");
        ar_endtime = json.optString("ar_endtime");
        s_id = json.optString("s_id");
        s_age = json.optString("s_age");
        ac_purpose = json.optString("ac_purpose");
        s_case_url = json.optString("s_case_url");
        s_zyh = json.optString("s_zyh");
        apply_phone = json.optString("apply_phone");
        lanrelor_clinic_id = json.optString("lanrelor_clinic_id");
        summary_report = json.optString("summary_report");
        // status and ac_status are separate keys, both stored as raw strings with no mapping to
        // status_text.
        status = json.optString("status");
        status_text = json.optString("status_text");
        ac_consult_type_text = json.optString("ac_consult_type_text");

        // doctor is always a fresh list in response order; it stays empty when the response has no
        // doctor array.
        this.doctor = new ArrayList<>();
        JSONArray doctors = json.optJSONArray("doctor");
        for (int i = 0; doctors != null && i < doctors.length(); i++) {
            // optJSONObject(i) yields null for an entry that is not an object, and YCHZDoctorModel
            // then leaves all its fields null, so such entries still take a slot in the list.
            this.doctor.add(new YCHZDoctorModel(json.optJSONArray("doctor").optJSONObject(i)));
        }
        // The report object is passed without a null check, and YCHZReportModel calls optString on
        // it at once, so a detail response must carry a report object for construction to finish.
        this.report = new YCHZReportModel(json.optJSONObject("report"));
    }
}
