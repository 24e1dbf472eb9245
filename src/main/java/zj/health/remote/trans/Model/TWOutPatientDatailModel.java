package zj.health.remote.trans.Model;

import org.json.JSONObject;

/**
 * 转出的信息model
 */

public class TWOutPatientDatailModel {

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
    public String hospital_out;
    public String department_in;
    public String department_out;
    public String doctor_name;
    public String status;
    public String apply_out_time;
    public String hospital_in;
    public String main_diagnosis;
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
     * Reads the same keys as TWInPatientDatailModel. A key change made in one class has to be made
     * in the other too.
     */
    public TWOutPatientDatailModel(JSONObject hashMap)
    {
        // optInt gives 0 when "id" is missing or not a number, and a numeric string such as "42"
        // becomes 42.
        this.id = hashMap.optInt("id");
        // optString gives an empty string when its key is missing, so absent keys leave no field
        // null. A number sent by the server is kept as text, so 37 becomes "37".
        this.name = hashMap.optString("name");
        this.sex = hashMap.optString("sex");
        this.age = hashMap.optString("age");
        this.birthday = hashMap.optString("birthday");
        this.id_card = hashMap.optString("id_card");
        this.hospitalization_id = hashMap.optString("hospitalization_id");
        this.address = hashMap.optString("address");
        this.phone = hashMap.optString("phone");
        this.other_phone = hashMap.optString("other_phone");
        this.hospital_out = hashMap.optString("hospital_out");
        this.department_in = hashMap.optString("department_in");
        this.department_out = hashMap.optString("department_out");
        this.doctor_name = hashMap.optString("doctor_name");
        this.status = hashMap.optString("status");
        this.apply_out_time = hashMap.optString("apply_out_time");
        this.hospital_in = hashMap.optString("hospital_in");
        this.main_diagnosis = hashMap.optString("main_diagnosis");
        // The five vital signs are stored as text exactly as received. No unit, range or format
        // check happens here.
        this.vital_signs_t = hashMap.optString("vital_signs_t");
        this.vital_signs_p = hashMap.optString("vital_signs_p");
        this.vital_signs_r = hashMap.optString("vital_signs_r");
        this.vital_signs_b = hashMap.optString("vital_signs_b");
        this.vital_signs_s = hashMap.optString("vital_signs_s");
        this.illness_and_reason = hashMap.optString("illness_and_reason");
        this.danger_level = hashMap.optString("danger_level");
        this.isolation_requirements = hashMap.optString("isolation_requirements");
        this.require_content = hashMap.optString("require_content");
        this.tool = hashMap.optString("tool");
        this.assessment = hashMap.optString("assessment");
        this.group_name = hashMap.optString("group_name");
        this.cost_type = hashMap.optString("cost_type");
        this.degree = hashMap.optString("degree");
        this.type = hashMap.optString("type");
        this.living_time = hashMap.optString("living_time");
        this.advance_time = hashMap.optString("advance_time");
        this.bed_type = hashMap.optString("bed_type");
        this.illness_need = hashMap.optString("illness_need");
        this.lanrelor_clinic_id = hashMap.optString("lanrelor_clinic_id");
        this.doctor_phone = hashMap.optString("doctor_phone");
    }
}
