/*
 * Holds the apply section of a case detail: consult number, requesting hospital, department,
 * doctor, phone and apply time. Every field is kept as a string and is empty when its key is
 * missing.
 */
package zj.health.remote.image.Model;

import org.json.JSONObject;

public class YXapplyModel {
    public String consult_no;
    public String hospital_name;
    public String department;
    public String doctor_name;
    public String doctor_phone;
    public String apply_time;

    public YXapplyModel(JSONObject obj) {
        consult_no = obj.optString("consult_no");
        hospital_name = obj.optString("hospital_name");
        department = obj.optString("department");
        doctor_name = obj.optString("doctor_name");
        doctor_phone = obj.optString("doctor_phone");
        apply_time = obj.optString("apply_time");
    }
}
