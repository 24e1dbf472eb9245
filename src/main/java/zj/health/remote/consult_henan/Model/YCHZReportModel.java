/*
 * Parses the report object of a consultation detail. summary_report and ret_code come from the
 * object itself, and the other six fields come only from the first element of its "consult_report"
 * array.
 */
package zj.health.remote.consult_henan.Model;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;

import org.json.JSONObject;

@Instrumented
public class YCHZReportModel {
	public String summary_report;//总结报告
	public String de_id;
	public String cr_report;
	public String cr_report_file;
	public String cr_reporttime;
	public String name;
	public String hospital;
	public String ret_code;

	public YCHZReportModel(JSONObject json){
		summary_report = json.optString("summary_report");

		// An empty array passes this check because its text is "[]". optJSONObject(0) then returns
		// null, the next optString call throws, the catch swallows the exception, and the six
		// fields stay null.
		if (json.optJSONArray("consult_report")!=null &&!TextUtils.isEmpty(JSONArrayInstrumentation.toString(json.optJSONArray("consult_report")))) { //有获取到JSON数组
			try {
				de_id = json.optJSONArray("consult_report").optJSONObject(0).optString("de_id");
				cr_report = json.optJSONArray("consult_report").optJSONObject(0).optString("cr_report");
				cr_report_file = json.optJSONArray("consult_report").optJSONObject(0).optString("cr_report_file");
				cr_reporttime = json.optJSONArray("consult_report").optJSONObject(0).optString("cr_reporttime");
				name = json.optJSONArray("consult_report").optJSONObject(0).optString("name");
				hospital = json.optJSONArray("consult_report").optJSONObject(0).optString("hospital");
			}catch (Exception e){
			}
		}
		// This is read after the try block, so it is set even when the array step fails.
		ret_code = json.optString("ret_code");
	}
}
