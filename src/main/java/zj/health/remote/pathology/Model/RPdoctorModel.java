/*
 * Holds one hospital option for the list screen's filter. The activity runs Integer.parseInt on
 * hospital_id, so it must be decimal text.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPdoctorModel {
    public String hospital_id;
    public String hospital_name;
    public RPdoctorModel(JSONObject json){
        this.hospital_id = json.optString("hospital_id");
        this.hospital_name = json.optString("hospital_name");
    }
}
