/*
 * Builds the full record for one case from a JSON response object. Scalar fields are read with opt
 * getters, so a missing key gives 0 for ints and an empty string for Strings instead of throwing.
 * The slide list and the nested patient, illness and apply objects are handed to ParseUtil, which
 * builds one model per element or object.
 */
package zj.health.remote.pathology.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class RPDetailModel {
    public int ret_code;
    public String ret_info;
    public ArrayList<RPSlideModel> list_slide;
    public RPpatientModel patient;
    public RPillnessModel illness;
    public RPapplyModel apply;
    public int case_id;
    public int doctor_id;
    public int case_status;
    public String reason_refuse;
    public String lanrelor_clinic_id;
    public int diagnosis_id;
    public String slide_estimate;
    public String diagnosis_estimate;
    public String comments;
    public String is_estimate;
    public String room_id;
    public RPDetailModel(JSONObject json){
        // optInt also accepts numeric text, so "12" and 12 both give 12; non-numeric text gives 0.
        this.ret_code = json.optInt("ret_code");
        this.ret_info = json.optString("ret_info");
        this.case_id = json.optInt("case_id");
        this.doctor_id = json.optInt("doctor_id");
        this.case_status = json.optInt("case_status");
        this.reason_refuse = json.optString("reason_refuse");
        this.lanrelor_clinic_id = json.optString("lanrelor_clinic_id");
        this.diagnosis_id = json.optInt("diagnosis_id");
        this.slide_estimate = json.optString("slide_estimate");
        this.diagnosis_estimate = json.optString("diagnosis_estimate");
        this.comments = json.optString("comments");
        this.is_estimate = json.optString("is_estimate");
        this.room_id = json.optString("room_id");
        // list_slide is still null at this point, so parseList receives null and the field takes
        // whatever it returns.
        list_slide = ParseUtil.parseList(list_slide, json.optJSONArray("list_slide"), RPSlideModel.class);
        // optJSONObject returns null when the key is missing or is not an object.
        patient = ParseUtil.parse(json.optJSONObject("patient"), RPpatientModel.class);
        illness = ParseUtil.parse(json.optJSONObject("illness"), RPillnessModel.class);
        apply = ParseUtil.parse(json.optJSONObject("apply"), RPapplyModel.class);
    }
}
