/*
 * Shows a finished consultation report as read-only text. onCreate copies the "name", "hospital"
 * and "report" intent extras into three TextViews and hides the layout's button. It also keeps the
 * "url" extra in a field. The lifecycle overrides only call the ActivityInfo tracing hooks around
 * the base Activity behaviour.
 */
package zj.health.remote.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;

@Instrumented
public class YCHZHZBGActivity extends Activity {
	String name;
	String hospital;
	String report;
	String url;
	TextView tv_name;
	TextView tv_hospital;
	TextView tv_report;

    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_ychzhzbg);

		//动态获取控件
		tv_name = (TextView)findViewById(R.id.name);
		tv_hospital = (TextView)findViewById(R.id.hospital);
		tv_report = (TextView)findViewById(R.id.report);
		TextView button= (TextView) findViewById(R.id.button);
		// Hidden so this screen offers no action and only displays the report.
		button.setVisibility(View.GONE);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		hospital = intent.getStringExtra("hospital");
		report = intent.getStringExtra("report");
		url = intent.getStringExtra("url");
		tv_name.setText(name);
		tv_hospital.setText(hospital);
		tv_report.setText(report);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

    public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

    public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

    public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

    public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

    public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
