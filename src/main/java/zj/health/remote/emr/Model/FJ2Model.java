/*
 * Reads only the attlist array of a JSON reply, passing it with FJ2LISTModel.class to
 * ParseUtil.parseList and keeping the returned list.
 */
package zj.health.remote.emr.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class FJ2Model {
    public String return_code;
    public String return_msg;

    public ArrayList<FJ2LISTModel> list;

    public FJ2Model(JSONObject jo) {
        list = ParseUtil.parseList(list, jo.optJSONArray("attlist"), FJ2LISTModel.class);
    }
}
