/*
 * Holds one record read from a JSON object, copying each of thirteen keys into the public String
 * field of the same name. optString gives an empty string for an absent key and the text form for
 * a number, so every field holds a String. A null JSONObject throws NullPointerException at the
 * first read.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class BCLISTModel {
    public String id;
    public String lanrelor_clinic_id;
    public String visit_id;
    public String hospital_id;
    public String course_no;
    public String course_name;
    public String course_content;
    public String write_time;
    public String doctor_name;
    public String lead_name;
    public String lead_num;
    public String create_time;
    public String update_time;

    public BCLISTModel(JSONObject jo) {
        id = jo.optString("id");
        lanrelor_clinic_id = jo.optString("lanrelor_clinic_id");
        visit_id = jo.optString("visit_id");
        hospital_id = jo.optString("hospital_id");
        course_no = jo.optString("course_no");
        course_name = jo.optString("course_name");
        course_content = jo.optString("course_content");
        write_time = jo.optString("write_time");
        doctor_name = jo.optString("doctor_name");
        lead_name = jo.optString("lead_name");
        lead_num = jo.optString("lead_num");
        create_time = jo.optString("create_time");
        update_time = jo.optString("update_time");
    }
}
