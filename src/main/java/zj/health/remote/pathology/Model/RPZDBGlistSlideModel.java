/*
 * Holds a single picture URL from a report.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPZDBGlistSlideModel {
    public String url;
    public RPZDBGlistSlideModel(JSONObject json){
        this.url = json.optString("url");
    }
}
