/*
 * Fills six fields from the same-named keys of one JSON object. slide_id and process_status go
 * through optInt, which gives 0 when the key is absent or not a number. The rest go through
 * optString, which gives an empty string.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class TUXIANGSlideModel {

        public int slide_id;
        public String slide_name;
        public int process_status;
        public String apply_time;
        public String thumbnail_url;
        public String slide_url;

        public TUXIANGSlideModel(JSONObject jo) {
                slide_id = jo.optInt("slide_id");
                slide_name = jo.optString("slide_name");
                process_status = jo.optInt("process_status");
                apply_time = jo.optString("apply_time");
                thumbnail_url = jo.optString("thumbnail_url");
                slide_url = jo.optString("slide_url");
        }
}
