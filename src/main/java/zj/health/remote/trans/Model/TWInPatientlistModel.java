/*
 * Wraps the detail record under the "model" key of a response, leaving its construction to
 * ParseUtil.parse.
 */
package zj.health.remote.trans.Model;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class TWInPatientlistModel {

    public TWInPatientDatailModel datailModel;
    public TWInPatientlistModel(JSONObject json) {
        this.datailModel = ParseUtil.parse(json.optJSONObject("model"), TWInPatientDatailModel.class);
    }
}
