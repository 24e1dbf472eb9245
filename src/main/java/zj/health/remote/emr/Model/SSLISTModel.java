/*
 * Copies sixteen keys of one JSON object into same-named public String fields, each through
 * optString, so an absent key becomes an empty string and a number becomes its text.
 * operation_date and operation_finish are kept as raw strings with no format check.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class SSLISTModel {
    public String id;
    public String lanrelor_clinic_id;
    public String hospital_id;
    public String visit_id;
    public String operation_no;
    public String operation_name;
    public String operation_diagnosis;
    public String operation_date;
    public String operation_finish;
    public String operation_room;
    public String operation_doctor;
    public String anesthesiologist;
    public String assistant;
    public String operation_course;
    public String create_time;
    public String update_time;

    /**
     * A null argument throws NullPointerException at the first read. An absent time arrives as an
     * empty string, which a date parser would reject.
     */
    public SSLISTModel(JSONObject jo) {
        id = jo.optString("id");
        lanrelor_clinic_id = jo.optString("lanrelor_clinic_id");
        hospital_id = jo.optString("hospital_id");
        visit_id = jo.optString("visit_id");
        operation_no = jo.optString("operation_no");
        operation_name = jo.optString("operation_name");
        operation_diagnosis = jo.optString("operation_diagnosis");
        operation_date = jo.optString("operation_date");
        operation_finish = jo.optString("operation_finish");
        operation_room = jo.optString("operation_room");
        operation_doctor = jo.optString("operation_doctor");
        anesthesiologist = jo.optString("anesthesiologist");
        assistant = jo.optString("assistant");
        operation_course = jo.optString("operation_course");
        create_time = jo.optString("create_time");
        update_time = jo.optString("update_time");
    }
}
