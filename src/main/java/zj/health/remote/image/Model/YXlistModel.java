/*
 * One case summary from the list response. Every field, ids and status included, is kept as a
 * string, so the adapter compares status codes such as "2" as text and passes case_id and s_id on
 * as string extras.
 */
package zj.health.remote.image.Model;

import org.json.JSONObject;

public class YXlistModel {
    public String case_id;
    public String s_id;
    public String name;
    public String inspect_part;
    public String hospital_id;
    public String hospital_name;
    public String doctor_id;
    public String doctor_name;
    public String time;
    public String case_status;
    public String modality;
    public String clinicDiagnosis;
    public String exam_item;

    public YXlistModel(JSONObject obj) {
        case_id = obj.optString("case_id");
        s_id = obj.optString("s_id");
        name = obj.optString("name");
        inspect_part = obj.optString("inspect_part");
        hospital_id = obj.optString("hospital_id");
        hospital_name = obj.optString("hospital_name");
        doctor_id = obj.optString("doctor_id");
        doctor_name = obj.optString("doctor_name");
        // The field is named time, but it reads the apply_time key.
        time = obj.optString("apply_time");
        case_status = obj.optString("case_status");
        modality = obj.optString("modality");
        clinicDiagnosis = obj.optString("clinicDiagnosis");
        exam_item = obj.optString("exam_item");
    }
}
