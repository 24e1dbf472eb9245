/*
 * Pairs a hospital_id with a hospital_name from one "hosList" entry; both are kept as strings,
 * empty when absent.
 */
package zj.health.remote.trans.Model;

import org.json.JSONObject;

public class TWdoctorModel {

    public String hospital_name;
    public String hospital_id;

    public TWdoctorModel(JSONObject json) {
        this.hospital_id = json.optString("hospital_id");
        this.hospital_name = json.optString("hospital_name");
    }

}
