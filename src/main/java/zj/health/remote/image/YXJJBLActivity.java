/*
 * Validates the typed reason (not empty, no emoji) and sends it with the case id through
 * NormalTask to the address given by baseUrl and apiName, handing the reply JSON unchanged to
 * getData. baseUrl, apiName and showRefreshedList are protected hooks, so a subclass can send the
 * same form elsewhere and return to another list. The ActivityInfo and CrashTrail calls wrap each
 * lifecycle step and click for the monitoring agent.
 */
package zj.health.remote.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.trans_apply.util.NormalUtils;

/**
 * Rejects the case given by the "case_id" extra with a typed reason. On success it posts
 * ImageRefresh, opens the case list and closes, as the detail screen's agree does. The pathology
 * twin, RPJJBLActivity, changes only the server call and the list it returns to.
 */
@Instrumented
public class YXJJBLActivity extends Activity {

	private EditText reason_refuse;
	private Button btn_tijiao;
	private String case_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_jjbl);
		reason_refuse = (EditText) findViewById(R.id.reason_refuse);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		// Read once here and sent with every submit from this screen; a missing extra leaves it
		// null.
		case_id = getIntent().getStringExtra("case_id");

		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, getClass());
				String reason = reason_refuse.getText().toString();
				// TextUtils.isEmpty tests length alone, so a reason made only of spaces passes
				// this check.
				if (TextUtils.isEmpty(reason)) {
					Toast.makeText(YXJJBLActivity.this, "请填写拒绝理由", Toast.LENGTH_SHORT).show();
					return;
				}
				if (NormalUtils.hasEmoji(reason)) {
					Toast.makeText(YXJJBLActivity.this, "请不要输入emoji表情", Toast.LENGTH_SHORT).show();
					return;
				}
				Bundle params = new Bundle();
				params.putString("case_id", case_id);
				params.putString("reason_refuse", reason);
				// makeNewObj passes the reply object through unchanged, so getData sees the
				// server's full JSON.
				new NormalTask<JSONObject>(baseUrl(), apiName(),
						YXJJBLActivity.this, new TaskListener<JSONObject>() {
					@Override
					public void doThis(JSONObject json) {
						getData(json);
					}

					@Override
					public JSONObject makeNewObj(JSONObject json) {
						return json;
					}
				}).startNew(params);
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * ret_code 0 closes the case's review; any other code shows the server's message and keeps
	 * the reason for a retry.
	 */
	public void getData(JSONObject json) {
		// Shown before the code is checked, so the server's text appears on success and failure
		// alike.
		Toast.makeText(this, "" + json.optString("ret_info"), Toast.LENGTH_SHORT).show();
		// A missing ret_code reads as -1 and counts as a failure.
		if (json.optInt("ret_code", -1) == 0) {
			// The refresh event and the list come first; finish then removes this screen from the
			// back stack.
			showRefreshedList();
			finish();
		}
	}

	/**
	 * Overridable server root for this screen's request, paired with apiName.
	 */
	protected String baseUrl() {
		return Constants.getImageUrl();
	}

	protected String apiName() {
		return Constants.IMAGE_REFUSE;
	}

	protected void showRefreshedList() {
		EventBus.getDefault().post(new ImageRefresh());
		startActivity(new Intent(this, RemoteImageActivity.class));
	}

	/**
	 * Reports the close to the monitoring agent after the framework call, whether finish came from
	 * getData or the back key.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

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
