/*
 * Describes one slide of a case: a numeric id that is 0 when absent, plus thumbnail and PACS URL
 * strings.
 */
package zj.health.remote.image.Model;

import org.json.JSONObject;

public class YXSlideModel {
    public int slide_id;
    public String thumbnail_url;
    public String pacs_url;

    public YXSlideModel(JSONObject obj) {
        slide_id = obj.optInt("slide_id");
        thumbnail_url = obj.optString("thumbnail_url");
        pacs_url = obj.optString("pacs_url");
    }
}
