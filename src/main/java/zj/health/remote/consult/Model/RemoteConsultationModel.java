/*
 * Wraps a consultation list response, turning its list array into YCHZListModel objects through
 * ParseUtil.parseList.
 */
package zj.health.remote.consult.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class RemoteConsultationModel {
    public String return_code;
    public String return_msg;
    public ArrayList<YCHZListModel> list;

    public RemoteConsultationModel(JSONObject json) {
        list= ParseUtil.parseList(list, json.optJSONArray("list"), YCHZListModel.class);
    }
}
