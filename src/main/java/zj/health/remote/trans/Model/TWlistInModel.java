/*
 * Holds one row of the "list" array in TWTurnInModel. It carries a subset of the detail record's
 * keys under the same names, with hospital_out as its only hospital field.
 */
package zj.health.remote.trans.Model;

import org.json.JSONObject;

/**
 * 转入列表
 *
 */

public class TWlistInModel {

    /**
     * optInt gives 0 for a row without an id; the other fields become empty strings.
     */
    public int id;
    public String name;
    public String hospital_out;
    public String department_in;
    public String department_out;
    public String doctor_name;
    public String status;
    public String apply_out_time;

    public TWlistInModel(JSONObject json)
    {
        this.id = json.optInt("id");
        this.name = json.optString("name");
        this.hospital_out = json.optString("hospital_out");
        this.department_in = json.optString("department_in");
        this.department_out = json.optString("department_out");
        this.doctor_name = json.optString("doctor_name");
        this.status = json.optString("status");
        this.apply_out_time = json.optString("apply_out_time");
    }
}
