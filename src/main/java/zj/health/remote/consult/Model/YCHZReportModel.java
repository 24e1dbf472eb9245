/*
 * Reads a consultation report from a JSON object, taking summary_report and ret_code from the top
 * level and the doctor, text, file, time and hospital fields from only the first entry of the
 * consult_report array.
 */
package zj.health.remote.consult.Model;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会诊报告
 */
@Instrumented
public class YCHZReportModel {
    public String summary_report; //附加报告信息说明
    public String de_id; // 会诊医生编号
    public String cr_report; // 会诊报告结果
    public String cr_report_file; // 会诊报告文件
    public String cr_reporttime; // 会诊结果出具时间
    public String name; // 会诊医生名称
    public String hospital; // 医院名称
    public String ret_code;


    /**
     * json must be non-null, since optString is called on it before any check.
     */
    public YCHZReportModel(JSONObject json) {
        summary_report = json.optString("summary_report");

        //判断consult_report是否存在
        if (json.optJSONArray("consult_report") != null) {
            JSONArray consult_reportArr = json.optJSONArray("consult_report");
            // The array is non-null here, so the instanceof test holds and the text always comes
            // from JSONArrayInstrumentation.toString.
            String reportsText = !(consult_reportArr instanceof JSONArray) ? consult_reportArr.toString() : JSONArrayInstrumentation.toString(consult_reportArr);
            if (!TextUtils.isEmpty(reportsText)) {  //json数组不为空
                try {
                    // If the first entry is missing or not an object, optJSONObject(0) returns
                    // null, this first call throws, and the catch leaves all six fields null.
                    de_id = json.optJSONArray("consult_report").optJSONObject(0).optString("de_id");
                    cr_report = json.optJSONArray("consult_report").optJSONObject(0).optString("cr_report");
                    cr_report_file = json.optJSONArray("consult_report").optJSONObject(0).optString("cr_report_file");
                    cr_reporttime = json.optJSONArray("consult_report").optJSONObject(0).optString("cr_reporttime");
                    name = json.optJSONArray("consult_report").optJSONObject(0).optString("name");
                    hospital = json.optJSONArray("consult_report").optJSONObject(0).optString("hospital");
                } catch (Exception e) {
                }
            }
        }
        // Read whether or not consult_report was present.
        ret_code = json.optString("ret_code");
    }
}
