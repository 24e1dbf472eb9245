/*
 * Holds the full response for one imaging case: result status, identifiers, status, refusal
 * reason, slides, and the nested patient, illness and apply sections. Unlike the list summary, the
 * ids and case_status are read as ints here, so a missing or non-numeric value becomes 0.
 */
package zj.health.remote.image.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class YXDetailModel {
    public int ret_code;
    public String ret_info;
    public int case_id;
    public int doctor_id;
    public int case_status;
    public String reason_refuse;
    public String lanrelor_clinic_id;
    public int diagnosis_id;
    public String room_id;
    public ArrayList<YXSlideModel> list_slide;
    public YXpatientModel patient;
    public YXillnessModel illness;
    public YXapplyModel apply;

    public YXDetailModel(JSONObject obj) {
        ret_code = obj.optInt("ret_code");
        ret_info = obj.optString("ret_info");
        case_id = obj.optInt("case_id");
        doctor_id = obj.optInt("doctor_id");
        case_status = obj.optInt("case_status");
        reason_refuse = obj.optString("reason_refuse");
        lanrelor_clinic_id = obj.optString("lanrelor_clinic_id");
        diagnosis_id = obj.optInt("diagnosis_id");
        room_id = obj.optString("room_id");
        // The slide array and the three sections are each handed to ParseUtil with their target
        // class, and their own constructors map the inner keys.
        list_slide = ParseUtil.parseList(list_slide, obj.optJSONArray("list_slide"), YXSlideModel.class);
        patient = ParseUtil.parse(obj.optJSONObject("patient"), YXpatientModel.class);
        illness = ParseUtil.parse(obj.optJSONObject("illness"), YXillnessModel.class);
        apply = ParseUtil.parse(obj.optJSONObject("apply"), YXapplyModel.class);
    }
}
