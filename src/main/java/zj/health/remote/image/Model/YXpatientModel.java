/*
 * Holds the patient section of a case detail. Only patientInfoId is numeric, and it becomes 0 when
 * absent. Age, card, visit id, phone and the other fields stay strings that are empty when their
 * keys are missing.
 */
package zj.health.remote.image.Model;

import org.json.JSONObject;

public class YXpatientModel {
    public int patientInfoId;
    public String name;
    public String sex;
    public String age;
    public String marriage;
    public String nation;
    public String job;
    public String card;
    public String visit_id;
    public String address;
    public String phone;

    public YXpatientModel(JSONObject obj) {
        patientInfoId = obj.optInt("patientInfoId");
        name = obj.optString("name");
        sex = obj.optString("sex");
        age = obj.optString("age");
        marriage = obj.optString("marriage");
        nation = obj.optString("nation");
        job = obj.optString("job");
        card = obj.optString("card");
        visit_id = obj.optString("visit_id");
        address = obj.optString("address");
        phone = obj.optString("phone");
    }
}
