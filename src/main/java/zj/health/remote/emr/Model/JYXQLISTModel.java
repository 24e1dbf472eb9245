/*
 * Copies fourteen keys of one JSON object into same-named public String fields via optString, so
 * absent keys become empty strings. result, range_low, range_high and seq stay text even when the
 * reply holds numbers. Comparing a result with its range needs parsing first, and
 * Double.parseDouble throws on an empty string.
 */
package zj.health.remote.emr.Model;

import org.json.JSONObject;

public class JYXQLISTModel {
    public String id;
    public String assay_id;
    public String assay_no;
    public String index_name;
    public String index_no;
    public String result;
    public String unit;
    public String status;
    public String range_low;
    public String range_high;
    public String note;
    public String seq;
    public String create_time;
    public String update_time;


    public JYXQLISTModel(JSONObject jo) {
        id = jo.optString("id");
        assay_id = jo.optString("assay_id");
        assay_no = jo.optString("assay_no");
        index_name = jo.optString("index_name");
        index_no = jo.optString("index_no");
        result = jo.optString("result");
        unit = jo.optString("unit");
        status = jo.optString("status");
        range_low = jo.optString("range_low");
        range_high = jo.optString("range_high");
        note = jo.optString("note");
        seq = jo.optString("seq");
        create_time = jo.optString("create_time");
        update_time = jo.optString("update_time");
    }
}
