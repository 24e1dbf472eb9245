/*
 * Wraps the outgoing-transfer detail found under the response's "model" key, built through
 * ParseUtil.parse.
 */
package zj.health.remote.trans.Model;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

/**
 * 转出信息
 */

public class TWOutPatientlistModel {
    public TWOutPatientDatailModel datailModel;
    public TWOutPatientlistModel(JSONObject json) {
        this.datailModel = ParseUtil.parse(json.optJSONObject("model"), TWOutPatientDatailModel.class);
    }
}
