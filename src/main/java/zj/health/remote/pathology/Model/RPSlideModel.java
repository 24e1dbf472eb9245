/*
 * Holds one slide entry of a case: its id, processing status and the two image URLs. It is read
 * from the JSON element with defaults in place of missing keys.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPSlideModel {
    public int slide_id;
    public int process_status;
    public String thumbnail_url;
    public String slide_url;
    public RPSlideModel(JSONObject json){
        this.slide_id = json.optInt("slide_id");
        this.process_status = json.optInt("process_status");
        this.thumbnail_url = json.optString("thumbnail_url");
        this.slide_url = json.optString("slide_url");
    }
}
