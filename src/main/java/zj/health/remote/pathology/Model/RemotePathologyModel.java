/*
 * Parses one page of the case list response: the status code, page and total counts, the case rows
 * and the hospital options.
 */
package zj.health.remote.pathology.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class RemotePathologyModel {
    public int ret_code;
    public String ret_info;
    public long page_count;
    public long total_count;
    public ArrayList<RPlistModel> list_case;
    public ArrayList<RPdoctorModel> list_hospital;
    public RemotePathologyModel(JSONObject json){
        this.ret_code = json.optInt("ret_code");
        this.ret_info = json.optString("ret_info");
        this.page_count = json.optLong("page_count");
        this.total_count = json.optLong("total_count");
        // Both lists are created before parsing, so the fields are never null even when the arrays
        // are missing.
        list_case = new ArrayList<>();
        list_hospital = new ArrayList<>();
        // The return value is not kept, so these lists hold rows only if parseList adds to the
        // list it is given.
        ParseUtil.parseList(list_case,json.optJSONArray("list_case"),RPlistModel.class);
        ParseUtil.parseList(list_hospital,json.optJSONArray("list_hospital"),RPdoctorModel.class);
    }
}
