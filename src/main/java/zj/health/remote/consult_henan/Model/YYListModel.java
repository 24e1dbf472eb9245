/*
 * Holds one entry of the list that YCHZYYListModel parses. Its four string fields are read with
 * optString, so missing keys become empty strings.
 */
package zj.health.remote.consult_henan.Model;

import org.json.JSONObject;

public class YYListModel {
	 public String Id; 
	 public String AllHosName;    
	 public String ShortHosName;  
	 public String union_id;    

	public YYListModel(JSONObject json){
		Id= json.optString("Id");
		AllHosName = json.optString("AllHosName");
		ShortHosName = json.optString("ShortHosName");
		union_id = json.optString("union_id");
	}
}
