/*
 * Holds one page of the image-case list response: result status, paging totals, the case summaries
 * and a hospital list. Each field is read with the org.json opt getters, so a missing key yields 0
 * or an empty string instead of an exception.
 */
package zj.health.remote.image.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class RemoteImageModel {
    public int ret_code;
    public String ret_info;
    public long page_count;
    public long total_count;
    public ArrayList<YXlistModel> list_case;
    public ArrayList<YXdoctorModel> list_hospital;

    public RemoteImageModel(JSONObject obj) {
        ret_code = obj.optInt("ret_code");
        ret_info = obj.optString("ret_info");
        page_count = obj.optLong("page_count");
        total_count = obj.optLong("total_count");
        list_case = ParseUtil.parseList(list_case, obj.optJSONArray("list_case"), YXlistModel.class);
        list_hospital = ParseUtil.parseList(list_hospital, obj.optJSONArray("list_hospital"), YXdoctorModel.class);
    }
}
