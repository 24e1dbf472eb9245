/*
 * One entry of the list response's hospital array, holding the hospital id and name as strings
 * that are empty when missing.
 */
package zj.health.remote.image.Model;

import org.json.JSONObject;

public class YXdoctorModel {
    public String hospital_id;
    public String hospital_name;
    public YXdoctorModel(JSONObject obj){
        hospital_id = obj.optString("hospital_id");
        hospital_name = obj.optString("hospital_name");
    }
}
