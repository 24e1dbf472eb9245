/*
 * Wraps a consultation list response. The constructor passes the still-null list field, the JSON
 * "list" array and YCHZListModel.class to ParseUtil.parseList, and keeps the result.
 */
package zj.health.remote.consult_henan.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class RemoteConsultationModel {
	public String return_code;
	public String return_msg;
	public ArrayList<YCHZListModel> list;

	@SuppressWarnings("unchecked")
	public RemoteConsultationModel(JSONObject json) {
		list = ParseUtil.parseList(list,json.optJSONArray("list"), YCHZListModel.class);
	}
}
