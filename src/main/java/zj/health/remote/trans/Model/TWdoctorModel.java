package zj.health.remote.trans.Model;

import org.json.JSONObject;

public class TWdoctorModel {

    public String hospital_name;
    public String hospital_id;

    /**
     * hospital_id is kept as text, and a missing key gives an empty string.
     */
    public TWdoctorModel(JSONObject hashMap) {
        this.hospital_id = hashMap.optString("hospital_id");
        this.hospital_name = hashMap.optString("hospital_name");
    }

}
