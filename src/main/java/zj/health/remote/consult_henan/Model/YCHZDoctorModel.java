/*
 * Holds one entry of a consultation's "doctor" array. A null JSON object is accepted and leaves
 * all six fields null, unlike the sibling models, which require a non-null object.
 */
package zj.health.remote.consult_henan.Model;

import org.json.JSONObject;

public class YCHZDoctorModel {

	public String de_id;
	public String Name;
	public String h_id;
	public String HosName;
	public String so_id;
	public String SectionName;

	public YCHZDoctorModel(JSONObject json){
		if(json!=null){
			de_id = json.optString("de_id");
			Name = json.optString("Name");
			h_id = json.optString("h_id");
			HosName = json.optString("HosName");
			so_id = json.optString("so_id");
			SectionName = json.optString("SectionName");
		}
	}
}
