/*
 * Holds one page of the incoming-transfer list. The two counts are read as longs (0 when absent),
 * and ParseUtil.parseList builds TWlistInModel rows from "list" and hospital entries from
 * "hosList".
 */
package zj.health.remote.trans.Model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.remote.base.util.ParseUtil;

/**
 * 转入列表
 */

public class TWTurnInModel {


    public long page_count;
    public long total_count;
    public ArrayList<TWlistInModel> list;
    public ArrayList<TWdoctorModel> list_hospital;

    public TWTurnInModel(JSONObject json) {
        this.page_count = json.optLong("page_count");
        this.total_count = json.optLong("total_count");

        this.list = ParseUtil.parseList(this.list, json.optJSONArray("list"), TWlistInModel.class);
        // The JSON key is "hosList" while the field is list_hospital; both list fields are still
        // null when passed in.
        this.list_hospital = ParseUtil.parseList(this.list_hospital, json.optJSONArray("hosList"), TWdoctorModel.class);
    }


}
