/*
 * Holds the applicant block of a case detail: hospital, department, doctor, phone and apply time.
 * Every field is read as a string.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPapplyModel {
    public String hospital_name;
    public String departments;
    public String doctor_name;
    public String doctor_phone;
    public String apply_time;
    public RPapplyModel(JSONObject json){
        this.hospital_name = json.optString("hospital_name");
        this.departments = json.optString("departments");
        this.doctor_name = json.optString("doctor_name");
        this.doctor_phone = json.optString("doctor_phone");
        this.apply_time = json.optString("apply_time");
    }
}
