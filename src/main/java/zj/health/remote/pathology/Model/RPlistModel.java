/*
 * Holds one row of the case list, with every value read as a string. The adapter shows name,
 * hospital_name, doctor_name and time, and maps case_status from "2" to "5" to a label. It sends
 * case_id and s_id as extras to the detail screen.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPlistModel {
    public String case_id;
    public String s_id;
    public String case_type;
    public String name;
    public String material_parts;
    public String hospital_id;
    public String hospital_name;
    public String doctor_id;
    public String doctor_name;
    public String time;
    public String case_status;
    public RPlistModel(JSONObject json){
        this.case_id = json.optString("case_id");
        this.s_id = json.optString("s_id");
        this.case_type = json.optString("case_type");
        this.name = json.optString("name");
        this.material_parts = json.optString("material_parts");
        this.hospital_id = json.optString("hospital_id");
        this.hospital_name = json.optString("hospital_name");
        this.doctor_id = json.optString("doctor_id");
        this.doctor_name = json.optString("doctor_name");
        this.time = json.optString("time");
        // Because optString is used, this is never null, so the adapter's equals calls on it
        // cannot throw.
        this.case_status = json.optString("case_status");
    }
}
