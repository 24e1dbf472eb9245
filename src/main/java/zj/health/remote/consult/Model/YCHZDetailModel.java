/*
 * Wraps a consultation detail response, building a YCHZDetailListModel from its list object.
 */
package zj.health.remote.consult.Model;

import org.json.JSONObject;

public class YCHZDetailModel {
    public String return_code; //结果码
    public String return_msg; //消息
    public YCHZDetailListModel list; // 会诊详情信息

    public YCHZDetailModel(JSONObject json) {
        list = new YCHZDetailListModel(json.optJSONObject("list"));
    }
}
