/*
 * Copies eighteen keys of one JSON object into public String fields of the same name, in field
 * order, all inside the constructor. Every value is read with optString, so an absent key leaves
 * an empty string rather than null, and numeric values arrive as text. Callers that need numbers
 * or times must parse these strings themselves.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class BLLISTModel {
    public String pacs_url;
    public String id;
    public String lanrelor_clinic_id;
    public String hospital_id;
    public String visit_id;
    public String check_no;
    public String check_name;
    public String check_time;
    public String check_doctor;
    public String send_time;
    public String send_doctor;
    public String audit_time;
    public String audit_doctor;
    public String check_result;
    public String check_conclusion;
    public String create_time;
    public String update_time;
    public String acc_no;


    /**
     * The constructor is the only way to fill the object; passing null throws NullPointerException
     * on the first optString.
     */
    public BLLISTModel(JSONObject jo) {
        pacs_url = jo.optString("pacs_url");
        id = jo.optString("id");
        lanrelor_clinic_id = jo.optString("lanrelor_clinic_id");
        hospital_id = jo.optString("hospital_id");
        visit_id = jo.optString("visit_id");
        check_no = jo.optString("check_no");
        check_name = jo.optString("check_name");
        check_time = jo.optString("check_time");
        check_doctor = jo.optString("check_doctor");
        send_time = jo.optString("send_time");
        send_doctor = jo.optString("send_doctor");
        audit_time = jo.optString("audit_time");
        audit_doctor = jo.optString("audit_doctor");
        check_result = jo.optString("check_result");
        check_conclusion = jo.optString("check_conclusion");
        create_time = jo.optString("create_time");
        update_time = jo.optString("update_time");
        acc_no = jo.optString("acc_no");
    }
}
