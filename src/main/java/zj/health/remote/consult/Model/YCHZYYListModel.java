/*
 * Wraps a hospital list response, storing the ret_Code key and turning the list array into
 * YYListModel objects through ParseUtil.parseList.
 */
package zj.health.remote.consult.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class YCHZYYListModel {
    public String ret_Code; //结果码
    public ArrayList<YYListModel> yylblist; // 医院信息

    public YCHZYYListModel(JSONObject json) {
        ret_Code = json.optString("ret_Code");
        yylblist = ParseUtil.parseList(yylblist, json.optJSONArray("list"), YYListModel.class);
    }
}
