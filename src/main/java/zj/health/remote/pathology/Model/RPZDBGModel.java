/*
 * Builds a diagnosis report from a JSON object. It reads its text fields, then two lists, file
 * entries and slide pictures, through ParseUtil.
 */
package zj.health.remote.pathology.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class RPZDBGModel {
    /**
     * Unlike the int ret_code in the other response models, this one is a String, so callers must
     * compare it as text.
     */
    public String ret_code;
    public String ret_info;
    public String diagnosis;
    public String gennerally_see;
    public String diagnosis_time;
    public ArrayList<RPZDBGlistModel> list;
    public ArrayList<RPZDBGlistSlideModel> slide_picture_list;
    /**
     * Never set in this constructor, so it stays null after parsing.
     */
    public String pdf_url;


    public RPZDBGModel(JSONObject json){
        this.ret_code = json.optString("ret_code");
        this.ret_info = json.optString("ret_info");
        this.diagnosis = json.optString("diagnosis");
        this.gennerally_see = json.optString("gennerally_see");
        this.diagnosis_time = json.optString("diagnosis_time");
        // list is still null here, so the field takes the value returned by parseList.
        list = ParseUtil.parseList(list,json.optJSONArray("list"),RPZDBGlistModel.class);
        slide_picture_list = ParseUtil.parseList(slide_picture_list,json.optJSONArray("slide_picture_list"),RPZDBGlistSlideModel.class);
    }
}
