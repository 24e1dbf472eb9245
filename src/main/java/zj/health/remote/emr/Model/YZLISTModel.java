/*
 * Copies twelve keys of one JSON object into same-named public String fields through optString, so
 * an absent key leaves an empty string. start_time and end_time stay unparsed text. An empty
 * end_time can't be told apart from a key that was absent or empty in the reply.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class YZLISTModel {
    public String id;
    public String lanrelor_clinic_id;
    public String hospital_id;
    public String visit_id;
    public String order_no;
    public String order_sub_no;
    public String content;
    public String start_time;
    public String end_time;
    public String term;
    public String create_time;
    public String update_time;

    public YZLISTModel(JSONObject jo) {
        id = jo.optString("id");
        lanrelor_clinic_id = jo.optString("lanrelor_clinic_id");
        hospital_id = jo.optString("hospital_id");
        visit_id = jo.optString("visit_id");
        order_no = jo.optString("order_no");
        order_sub_no = jo.optString("order_sub_no");
        content = jo.optString("content");
        start_time = jo.optString("start_time");
        end_time = jo.optString("end_time");
        term = jo.optString("term");
        create_time = jo.optString("create_time");
        update_time = jo.optString("update_time");
    }
}
