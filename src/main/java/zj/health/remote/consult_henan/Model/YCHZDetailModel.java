/*
 * Wraps a detail response and builds YCHZDetailListModel from its "list" object, which must be
 * present.
 */
package zj.health.remote.consult_henan.Model;

import org.json.JSONObject;

public class YCHZDetailModel {
	public String return_code;
	public String return_msg;
	public YCHZDetailListModel list;

	public YCHZDetailModel(JSONObject json) {
		list = new YCHZDetailListModel(json.optJSONObject("list"));
	}
}
