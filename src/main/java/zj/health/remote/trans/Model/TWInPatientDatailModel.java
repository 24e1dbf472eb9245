/*
 * Holds one patient's transfer record as flat public fields copied from a JSON object;
 * TWInPatientlistModel passes its "model" member and this class to ParseUtil.parse. Each field is
 * read from the JSON key spelled exactly like the field. A missing key leaves 0 in id and an empty
 * string in every other field, never null. Nothing is parsed further, so dates, ages and vital
 * signs stay as the text the server sent.
 */
package zj.health.remote.trans.Model;

import org.json.JSONObject;

public class TWInPatientDatailModel {

    /**
     * The only numeric field; optInt gives 0 when the key is absent, so 0 cannot be told apart
     * from a missing id.
     */
    public int id;
    public String name;
    public String sex;
    public String age;
    public String birthday;
    public String id_card;
    public String hospitalization_id;
    public String address;
    public String phone;
    public String other_phone;
    /**
     * Both hospital_out and hospital_in are kept here, while TWlistInModel keeps only hospital_out
     * and TWlistOutModel only hospital_in.
     */
    public String hospital_out;
    public String department_in;
    public String department_out;
    public String doctor_name;
    public String status;
    public String apply_out_time;
    public String hospital_in;
    public String main_diagnosis;
    /**
     * AppKeys comments the matching trans_vital_signs_t/p/r/b/s keys as temperature, pulse,
     * respiration, blood pressure and consciousness; here they are plain strings with no unit or
     * range check.
     */
    public String vital_signs_t;
    public String vital_signs_p;
    public String vital_signs_r;
    public String vital_signs_b;
    public String vital_signs_s;
    public String illness_and_reason;
    public String danger_level;
    public String isolation_requirements;
    public String require_content;
    public String tool;
    public String assessment;
    public String group_name;

    /**
     * These nine fields are read the same way as those above; an empty string means the key was
     * absent or sent empty.
     */
    public String cost_type;
    public String degree;
    public String type;
    public String living_time;
    public String advance_time;
    public String bed_type;
    public String illness_need;
    public String lanrelor_clinic_id;
    public String doctor_phone;

    /**
     * json must not be null, because the first optInt call would then throw NullPointerException.
     * A number sent for a string field arrives as its text, e.g. an age of 35 becomes "35".
     */
    public TWInPatientDatailModel(JSONObject json)
    {
        this.id = json.optInt("id");
        this.name = json.optString("name");
        this.sex = json.optString("sex");
        this.age = json.optString("age");
        this.birthday = json.optString("birthday");
        this.id_card = json.optString("id_card");
        this.hospitalization_id = json.optString("hospitalization_id");
        this.address = json.optString("address");
        this.phone = json.optString("phone");
        this.other_phone = json.optString("other_phone");
        this.hospital_out = json.optString("hospital_out");
        this.department_in = json.optString("department_in");
        this.department_out = json.optString("department_out");
        this.doctor_name = json.optString("doctor_name");
        this.status = json.optString("status");
        this.apply_out_time = json.optString("apply_out_time");
        this.hospital_in = json.optString("hospital_in");
        this.main_diagnosis = json.optString("main_diagnosis");
        this.vital_signs_t = json.optString("vital_signs_t");
        this.vital_signs_p = json.optString("vital_signs_p");
        this.vital_signs_r = json.optString("vital_signs_r");
        this.vital_signs_b = json.optString("vital_signs_b");
        this.vital_signs_s = json.optString("vital_signs_s");
        this.illness_and_reason = json.optString("illness_and_reason");
        this.danger_level = json.optString("danger_level");
        this.isolation_requirements = json.optString("isolation_requirements");
        this.require_content = json.optString("require_content");
        this.tool = json.optString("tool");
        this.assessment = json.optString("assessment");
        this.group_name = json.optString("group_name");
        this.cost_type = json.optString("cost_type");
        this.degree = json.optString("degree");
        this.type = json.optString("type");
        this.living_time = json.optString("living_time");
        this.advance_time = json.optString("advance_time");
        this.bed_type = json.optString("bed_type");
        this.illness_need = json.optString("illness_need");
        this.lanrelor_clinic_id = json.optString("lanrelor_clinic_id");
        this.doctor_phone = json.optString("doctor_phone");
    }
}
