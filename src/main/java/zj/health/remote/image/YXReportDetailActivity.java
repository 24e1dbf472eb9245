/*
 * Requests the report for the case id once in onCreate and fills three read-only text fields from
 * the reply. A cancelable loading dialog covers the screen until getData dismisses it, and a
 * non-zero ret_code leaves the fields blank and shows the server's message instead.
 */
package zj.health.remote.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;

/**
 * The committed report of the imaging case given by "case_id": the diagnosis time, the findings
 * and the diagnosis written in YXXBGActivity.
 */
@Instrumented
public class YXReportDetailActivity extends Activity {

	private TextView diagnosis_time, gennerally_see, diagnosis;
	private ProgressHUD phud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_zdbg);
		diagnosis_time = (TextView) findViewById(R.id.diagnosis_time);
		gennerally_see = (TextView) findViewById(R.id.gennerally_see);
		diagnosis = (TextView) findViewById(R.id.diagnosis);
		// Hides the layout_estimate block, which this screen never fills.
		findViewById(R.id.layout_estimate).setVisibility(View.GONE);

		Bundle params = new Bundle();
		// A missing extra puts a null case_id into the request.
		params.putString("case_id", getIntent().getStringExtra("case_id"));
		new NormalTask<JSONObject>(Constants.getImageUrl(), Constants.IMAGE_REPORT_DETAIL,
				this, new TaskListener<JSONObject>() {
			@Override
			public void doThis(JSONObject json) {
				getData(json);
			}

			@Override
			public JSONObject makeNewObj(JSONObject json) {
				return json;
			}
		}).startNew(params);
		// Cancelable with no listener: backing out closes only the dialog, the request keeps
		// running and getData still fills the fields when it returns.
		phud = ProgressHUD.show(this, "加载中", false, true, null);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void getData(JSONObject json) {
		// Dismissed before the code is checked, so the dialog goes away on failure as well.
		phud.dismiss();
		// A missing ret_code reads as -1 and is handled as an error.
		if (json.optInt("ret_code", -1) != 0) {
			Toast.makeText(this, json.optString("ret_info"), Toast.LENGTH_SHORT).show();
			return;
		}
		// optString gives empty text for an absent field, so a missing part of the report shows as
		// a blank line.
		diagnosis_time.setText(json.optString("diagnosis_time"));
		gennerally_see.setText(json.optString("gennerally_see"));
		diagnosis.setText(json.optString("diagnosis"));
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * Each lifecycle override reports to the monitoring agent around the framework call.
	 */
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
