/*
 * Reads one JSON object into a case detail. The int and String fields come straight from their
 * keys, and the slide list and the patient, illness and apply objects are built by ParseUtil from
 * pathology model classes. optInt turns an absent or unparsable key into 0, so a missing ret_code,
 * case_id or diagnosis_id reads as 0.
 */
package zj.health.remote.emr.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;
import zj.health.remote.pathology.Model.RPSlideModel;
import zj.health.remote.pathology.Model.RPapplyModel;
import zj.health.remote.pathology.Model.RPillnessModel;
import zj.health.remote.pathology.Model.RPpatientModel;

public class RPDetailModel {

        public int ret_code;
        public String ret_info;

        public int case_id;
        public int doctor_id; //医生id
        public int case_status;
        public String reason_refuse; //拒绝原因
        public String lanrelor_clinic_id;
        public int diagnosis_id;
        public ArrayList<RPSlideModel> list_slide;
        public RPpatientModel patient;
        public RPillnessModel illness;
        public RPapplyModel apply;

        public RPDetailModel(JSONObject jo) {
                ret_code = jo.optInt("ret_code");
                ret_info = jo.optString("ret_info");
                case_id = jo.optInt("case_id");
                doctor_id = jo.optInt("doctor_id");
                case_status = jo.optInt("case_status");
                reason_refuse = jo.optString("reason_refuse");
                lanrelor_clinic_id = jo.optString("lanrelor_clinic_id");
                diagnosis_id = jo.optInt("diagnosis_id");
                // list_slide is still null here because fields start null. optJSONArray and
                // optJSONObject give null when the key is absent or holds another type, and that
                // null is what ParseUtil receives.
                list_slide = ParseUtil.parseList(list_slide, jo.optJSONArray("list_slide"), RPSlideModel.class);
                patient = ParseUtil.parse(jo.optJSONObject("patient"), RPpatientModel.class);
                illness = ParseUtil.parse(jo.optJSONObject("illness"), RPillnessModel.class);
                apply = ParseUtil.parse(jo.optJSONObject("apply"), RPapplyModel.class);
        }
}
