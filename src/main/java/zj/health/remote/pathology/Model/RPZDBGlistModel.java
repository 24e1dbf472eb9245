/*
 * Holds one file entry of a report: its name and path, read from JSON.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPZDBGlistModel {
    public String file_name;
    public String real_path;
    public RPZDBGlistModel(JSONObject json){
        this.file_name = json.optString("file_name");
        this.real_path = json.optString("real_path");
    }
}
