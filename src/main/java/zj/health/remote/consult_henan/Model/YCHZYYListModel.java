/*
 * Wraps a response in two steps. ret_Code is read directly, and the "list" array goes to
 * ParseUtil.parseList with YYListModel.class, with the result stored in yylblist.
 */
package zj.health.remote.consult_henan.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class YCHZYYListModel {
	public String ret_Code;
	public ArrayList<YYListModel> yylblist;

	@SuppressWarnings("unchecked")
	public YCHZYYListModel(JSONObject json) {
		ret_Code = json.optString("ret_Code");
		yylblist = ParseUtil.parseList(yylblist, json.optJSONArray("list"), YYListModel.class);
	}
}
