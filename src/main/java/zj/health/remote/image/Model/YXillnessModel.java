/*
 * Holds the illness section of a case detail: inspected part, profession, clinical and early
 * diagnosis, and clinical data. Each is read as a string that is empty when its key is missing.
 */
package zj.health.remote.image.Model;

import org.json.JSONObject;

public class YXillnessModel {
    public String inspect_part;
    public String profession;
    public String clinic_diagnosis;
    public String early_diagnosis;
    public String clinical_data;

    public YXillnessModel(JSONObject obj) {
        inspect_part = obj.optString("inspect_part");
        profession = obj.optString("profession");
        clinic_diagnosis = obj.optString("clinic_diagnosis");
        early_diagnosis = obj.optString("early_diagnosis");
        clinical_data = obj.optString("clinical_data");
    }
}
