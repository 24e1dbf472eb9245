/*
 * Copies seventeen keys of one JSON object into same-named public String fields. Each read uses
 * optString, which yields an empty string for an absent key and text for a number, so every field
 * holds a String. details is read the same way, so a nested array or object under that key arrives
 * as its JSON text rather than as parsed objects.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class JYLISTModel {
    public String details;
    public String id;
    public String lanrelor_clinic_id;
    public String hospital_id;
    public String visit_id;
    public String assay_no;
    public String assay_name;
    public String sample_no;
    public String sample_name;
    public String send_doctor;
    public String send_time;
    public String test_doctor;
    public String test_time;
    public String audit_doctor;
    public String audit_time;
    public String create_time;
    public String update_time;

    /**
     * A null argument throws NullPointerException at the first read.
     */
    public JYLISTModel(JSONObject jo) {
        details = jo.optString("details");
        id = jo.optString("id");
        lanrelor_clinic_id = jo.optString("lanrelor_clinic_id");
        hospital_id = jo.optString("hospital_id");
        visit_id = jo.optString("visit_id");
        assay_no = jo.optString("assay_no");
        assay_name = jo.optString("assay_name");
        sample_no = jo.optString("sample_no");
        sample_name = jo.optString("sample_name");
        send_doctor = jo.optString("send_doctor");
        send_time = jo.optString("send_time");
        test_doctor = jo.optString("test_doctor");
        test_time = jo.optString("test_time");
        audit_doctor = jo.optString("audit_doctor");
        audit_time = jo.optString("audit_time");
        create_time = jo.optString("create_time");
        update_time = jo.optString("update_time");
    }
}
