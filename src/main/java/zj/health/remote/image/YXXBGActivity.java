/*
 * Runs a two-step commit: the get-code button compares the typed image code with the one
 * VerificationCodeView shows and, on a match, asks the server (type 1) to send an SMS code for
 * this case and doctor; the submit button checks that the SMS code, findings and diagnosis are
 * filled and emoji-free, then sends them with file_id 0. Both requests go through NormalTask,
 * whose makeNewObj reduces the reply to its ret_code as text, handed to getData2 and getData
 * respectively. The image code gates only the SMS request; submit does not check it again.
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
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.VerificationCodeView;
import zj.health.remote.trans_apply.util.NormalUtils;

/**
 * Write screen for an imaging case report, the twin of RPXBGActivity: the image captcha unlocks
 * the SMS code, then the findings, the diagnosis and that code are committed.
 */
@Instrumented
public class YXXBGActivity extends Activity {

	private VerificationCodeView txyzm;
	private EditText txyzm_txt;
	private EditText gennerally_see;
	private EditText diagnosis;
	private EditText fjzl_bl_yzm;
	private Button btn_hqyzm;
	private Button btn_tijiao;
	private String case_id;
	private String doctorid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_yx_xbg);

		txyzm_txt = (EditText) findViewById(R.id.txyzm_txt);
		txyzm = (VerificationCodeView) findViewById(R.id.txyzm);
		gennerally_see = (EditText) findViewById(R.id.gennerally_see);
		diagnosis = (EditText) findViewById(R.id.diagnosis);
		fjzl_bl_yzm = (EditText) findViewById(R.id.fjzl_bl_yzm);
		btn_hqyzm = (Button) findViewById(R.id.btn_hqyzm);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);

		case_id = getIntent().getStringExtra("case_id");
		// Read once from the shared config when the screen opens; both requests send this value.
		doctorid = FJZL_AppConfig.DoctorId;
		// Tapping the picture draws a new code and clears the typed guess, since the old guess no
		// longer matches.
		txyzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, YXXBGActivity.class);
				txyzm_txt.setText("");
				txyzm.refreshCode();
			}
		});
		// 获取验证码
		btn_hqyzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, YXXBGActivity.class);
				// Both sides are lowercased, so a shown "aB3k" typed as "AB3K" passes; spaces
				// around the typed text are trimmed.
				String txyzmStr = txyzm_txt.getText().toString().trim().toLowerCase();
				String vCodeStr = txyzm.getvCode().toLowerCase();
				// An empty entry never matches, and a wrong one only shows a toast; the picture
				// keeps the same code after a failed guess.
				if (!TextUtils.isEmpty(txyzmStr) && txyzmStr.equals(vCodeStr)) {
					Bundle params = new Bundle();
					params.putString("type", "1");
					params.putString("case_id", case_id);
					params.putString("doctor_id", doctorid);
					new NormalTask<String>(Constants.getImageUrl(), Constants.IMAGE_GET_CODE,
							YXXBGActivity.this, new TaskListener<String>() {
						@Override
						public void doThis(String retCode) {
							getData2(retCode);
						}

						@Override
						public String makeNewObj(JSONObject jsonObject) {
							// optInt without a fallback yields 0 for an absent ret_code, and
							// getData2 reads "0" as success.
							return "" + jsonObject.optInt("ret_code");
						}
					}).startNew(params);
				} else {
					Toast.makeText(YXXBGActivity.this, "请填写正确的图片验证码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, YXXBGActivity.class);
				String gennerally_see_text = gennerally_see.getText().toString();
				String diagnosis_text = diagnosis.getText().toString();
				String yzm = fjzl_bl_yzm.getText().toString();
				// Checks run in the order SMS code, findings, diagnosis and stop at the first
				// empty one; only empty text fails, not whitespace.
				if (yzm.equals("")) {
					Toast.makeText(YXXBGActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (gennerally_see_text.equals("")) {
					Toast.makeText(YXXBGActivity.this, "请填写影像所见", Toast.LENGTH_SHORT).show();
					return;
				}
				if (diagnosis_text.equals("")) {
					Toast.makeText(YXXBGActivity.this, "请填写诊断意见", Toast.LENGTH_SHORT).show();
					return;
				}
				//提交的时候判断是否有emoji表情
				if (NormalUtils.hasEmoji(gennerally_see_text + diagnosis_text + yzm)) {
					Toast.makeText(YXXBGActivity.this, "请不要输入emoji表情", Toast.LENGTH_SHORT).show();
					return;
				}
				// The three texts are sent untrimmed, exactly as typed.
				Bundle params = new Bundle();
				params.putString("case_id", case_id);
				params.putString("doctor_id", doctorid);
				params.putString("gennerally_see", gennerally_see_text);
				params.putString("diagnosis", diagnosis_text);
				params.putString("msg", yzm);
				// This screen always sends file_id 0, as an int.
				params.putInt("file_id", 0);
				new NormalTask<String>(Constants.getImageUrl(), Constants.IMAGE_REPORT_COMMIT,
						YXXBGActivity.this, new TaskListener<String>() {
					@Override
					public void doThis(String retCode) {
						getData(retCode);
					}

					@Override
					public String makeNewObj(JSONObject jsonObject) {
						// Same reduction as the SMS request: the reply becomes its ret_code as
						// text, "0" when the field is absent.
						return "" + jsonObject.optInt("ret_code");
					}
				}).startNew(params);
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * On "0" this posts ImageRefresh, opens the case list and closes; any other value keeps the
	 * form for a retry.
	 */
	public void getData(String retCode) {
		// Only the exact text "0" counts as success; the messages shown are local text, not the
		// server's ret_info.
		if (retCode.equals("0")) {
			Toast.makeText(YXXBGActivity.this, "报告提交成功", Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new ImageRefresh());
			startActivity(new Intent(YXXBGActivity.this, RemoteImageActivity.class));
			finish();
		} else {
			Toast.makeText(YXXBGActivity.this, "报告提交失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reports only whether the SMS request was accepted; the button is neither locked nor counted
	 * down, so the code can be requested again at once.
	 */
	public void getData2(String retCode) {
		if (retCode.equals("0")) {
			Toast.makeText(YXXBGActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(YXXBGActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Tells the monitoring agent the screen closed, after the framework call; the other lifecycle
	 * overrides below wrap the framework calls the same way.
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
