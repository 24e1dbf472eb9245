/*
 * Holds the illness block of a case detail. All eight fields are read as strings, so a missing key
 * gives an empty string instead of null. That lets the views show them without null checks.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPillnessModel {
    public String material_parts;
    public String case_type;
    public String profession;
    public String z_diagnosis;
    public String immune_group;
    public String generally_see;
    public String early_diagnosis;
    public String clinical_data;
    public RPillnessModel(JSONObject json){
        this.material_parts = json.optString("material_parts");
        this.case_type = json.optString("case_type");
        this.profession = json.optString("profession");
        this.z_diagnosis = json.optString("z_diagnosis");
        this.immune_group = json.optString("immune_group");
        this.generally_see = json.optString("generally_see");
        this.early_diagnosis = json.optString("early_diagnosis");
        this.clinical_data = json.optString("clinical_data");
    }
}
