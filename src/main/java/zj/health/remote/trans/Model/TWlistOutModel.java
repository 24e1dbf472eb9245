/*
 * Holds one row of the "list" array in TWTurnOutModel. It reads the same keys as TWlistInModel
 * except that hospital_in replaces hospital_out.
 */
package zj.health.remote.trans.Model;

import org.json.JSONObject;

/**
 * 转出列表
 */

public class TWlistOutModel {


    /**
     * A missing id reads as 0, and missing text fields read as empty strings.
     */
    public int id;
    public String name;
    public String hospital_in;
    public String department_in;
    public String department_out;
    public String doctor_name;
    public String status;
    public String apply_out_time;

    public TWlistOutModel(JSONObject json)
    {
        this.id = json.optInt("id");
        this.name = json.optString("name");
        this.hospital_in = json.optString("hospital_in");
        this.department_in = json.optString("department_in");
        this.department_out = json.optString("department_out");
        this.doctor_name = json.optString("doctor_name");
        this.status = json.optString("status");
        this.apply_out_time = json.optString("apply_out_time");
    }
}
