/*
 * Fills eight public String fields from the same-named keys of one JSON object, with an empty
 * string for any absent key. FJ2Model passes this class to ParseUtil.parseList for its attlist
 * array.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class FJ2LISTModel {
    public String mh_name;
    public String mh_id;
    public String mh_type;
    public String mh_filepath;
    public String rawurl;
    public String thumburl;
    public String mh_url;
    public String type;


    public FJ2LISTModel(JSONObject jo) {
        mh_name = jo.optString("mh_name");
        mh_id = jo.optString("mh_id");
        mh_type = jo.optString("mh_type");
        mh_filepath = jo.optString("mh_filepath");
        rawurl = jo.optString("rawurl");
        thumburl = jo.optString("thumburl");
        mh_url = jo.optString("mh_url");
        type = jo.optString("type");
    }
}
