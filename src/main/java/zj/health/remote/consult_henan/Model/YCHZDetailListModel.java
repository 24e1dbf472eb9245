/*
 * Holds one remote consultation's full detail, parsed from a JSON object. Scalar values become
 * strings, the "doctor" array becomes YCHZDoctorModel entries through ParseUtil.parseList, and the
 * "report" object becomes a YCHZReportModel. YCHZDetailModel builds it from its "list" object. It
 * reads every key that YCHZListModel reads, plus further keys, a doctor list and a report.
 */
package zj.health.remote.consult_henan.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class YCHZDetailListModel {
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
	/**
	 * The fields from s_condition to aa_mobile, along with summary_report, s_chittycode, report
	 * and doctor, are read only here and not by YCHZListModel.
	 */
	public String s_condition;
	public String ri_centerno;
	public String ri_centername;
	public String s_case_url;
	public String s_zyh;
	public String apply_phone;
	public String lanrelor_clinic_id;
	public String a_mobile;
	public String aa_name;
	public String aa_mobile;
	public YCHZReportModel report;
	public ArrayList<YCHZDoctorModel> doctor;

	public String summary_report;

	public String status;
	public String status_text;
	public String ac_consult_type_text;

	public String s_chittycode;//主索引号

	/**
	 * json must be non-null. optString returns an empty string for an absent key and the text form
	 * of other values, so {"s_age": 45} gives "45" and a missing "s_zyh" gives "". None of the
	 * String fields is null after construction.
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
		s_condition = json.optString("s_condition");
		ri_centerno = json.optString("ri_centerno");
		ri_centername = json.optString("ri_centername");
		s_case_url = json.optString("s_case_url");
		s_zyh = json.optString("s_zyh");
		apply_phone = json.optString("apply_phone");
		lanrelor_clinic_id = json.optString("lanrelor_clinic_id");
		a_mobile = json.optString("a_mobile");
		aa_name = json.optString("aa_name");
		aa_mobile = json.optString("aa_mobile");
		// This top-level summary_report is separate from the one YCHZReportModel reads inside the
		// "report" object, and the two values can differ.
		summary_report = json.optString("summary_report");
		status = json.optString("status");
		status_text = json.optString("status_text");
		ac_consult_type_text = json.optString("ac_consult_type_text");
		s_chittycode = json.optString("s_chittycode");
		// The still-null doctor field is passed in together with the array. optJSONArray returns
		// null when "doctor" is absent or is not an array.
		doctor = ParseUtil.parseList(doctor,json.optJSONArray("doctor"), YCHZDoctorModel.class);
		// The "report" object must be present, because YCHZReportModel calls methods on its
		// argument without a null check.
		report = new YCHZReportModel(json.optJSONObject("report"));
	}
}
