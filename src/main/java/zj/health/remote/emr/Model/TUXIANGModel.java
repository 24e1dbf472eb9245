/*
 * Reads ret_code and ret_info from a JSON reply, giving 0 and an empty string when they are
 * absent. It builds list_slide by passing the list_slide array and TUXIANGSlideModel.class to
 * ParseUtil.parseList.
 */
package zj.health.remote.emr.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

public class TUXIANGModel {

        public int ret_code;
        public String ret_info;

        public ArrayList<TUXIANGSlideModel> list_slide;

        public TUXIANGModel(JSONObject jo) {
                ret_code = jo.optInt("ret_code");
                ret_info = jo.optString("ret_info");
                list_slide = ParseUtil.parseList(list_slide, jo.optJSONArray("list_slide"), TUXIANGSlideModel.class);
        }
}
