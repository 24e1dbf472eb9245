/*
 * Lets a doctor write a consultation report and send it, guarded by two checks: a picture captcha
 * typed before an SMS code is requested, and that code sent with the report. Tapping get-code
 * compares the typed text with the captcha case-insensitively and, on a match, posts to
 * /Doctor/SendCode. The reply's ret_code reaches onCodeSent as a string, and on "0" the 60-second
 * countdown starts. Submit rejects emoji and empty fields, then posts to /Doctor/FillReport. On
 * "0", onReportSubmitted broadcasts ConsultRefresh, opens the consultation list and closes this
 * screen, while the lifecycle overrides wrap the platform calls with ActivityInfo tracing.
 */
package zj.health.remote.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import zj.health.remote.base.util.CountDownTimerUtils;
import zj.health.remote.base.widget.VerificationCodeView;
import zj.health.remote.trans_apply.util.NormalUtils;

/**
 * 填写会诊报告
 */

@Instrumented
public class YCHZXBGActivity extends Activity {

    private EditText txyzm_txt;//输入的图形验证码
    private VerificationCodeView txyzm;//图形验证码
    private EditText fjzl_bl_yzm;//验证码
    private Button btn_hqyzm;//获取验证码
    private Button btn_tijiao;//提交
    private Button btn_recognition;//语音识别
    CountDownTimerUtils countDownTimer;
    private EditText tv_diagnosis;


    private ImageView paizhao;
    private static final int TAKE_PICTURE = 1;//拍照
    private static final int CHOOSE_PHOTO = 2;//选择照片
    private static final int DELETE_PHOTO = 3;//删除照片
    private static Dialog photo_add_dialog;// 显示选择照片提示

    private String phone;
    String diagnosis;
    private String caseId;
    private String ar_id;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and ends at the close of this method, so the trace
		// covers layout inflation and all listener setup.
		ActivityInfo.startTraceActivity(getClass().getName());        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_hz_xbg);

        context = this;

        txyzm_txt = (EditText) findViewById(R.id.txyzm_txt);
        txyzm = (VerificationCodeView) findViewById(R.id.txyzm);
        tv_diagnosis = (EditText) findViewById(R.id.diagnosis);
        fjzl_bl_yzm = (EditText) findViewById(R.id.fjzl_bl_yzm);
        btn_hqyzm = (Button) findViewById(R.id.btn_hqyzm);
        // The countdown is only built here. It starts in onCodeSent, and only after the server
        // reports a sent code.
        countDownTimer = new CountDownTimerUtils(btn_hqyzm, 60000, 1000);
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_recognition = (Button) findViewById(R.id.audio_recognition);

        Intent intent = getIntent();
        // The case id and ar_id come from the launching intent and are sent unchanged with the
        // report; a missing extra gives null.
        caseId = intent.getStringExtra("id");
        ar_id = intent.getStringExtra("ar_id");

        // The phone number is read once at creation, and both the code request and the report send
        // this same copy.
        phone = FJZL_AppConfig.Phone;

        txyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZXBGActivity.class);
                // Clearing the typed text on refresh stops an answer to the old picture from being
                // compared with the new code.
                txyzm_txt.setText("");
                txyzm.refreshCode();
            }
        });

        btn_hqyzm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZXBGActivity.class);
                // The input is trimmed and both sides are lower-cased, so a typed "aB3 " matches a
                // code of "Ab3"; empty input is always rejected.
                String input = txyzm_txt.getText().toString().trim().toLowerCase();
                String captchaCode = txyzm.getvCode().toLowerCase();
                if (!TextUtils.isEmpty(input) && input.equals(captchaCode)) {
                    Bundle params = new Bundle();
                    // The request carries only the token, phone and union id; the captcha answer
                    // itself is checked locally and never sent.
                    params.putString("token", FJZL_AppConfig.Token);
                    params.putString("phone", phone);
                    params.putString("unionid", FJZL_AppConfig.union_id);
                    new NormalTask<String>(Constants.getConsultUrl() + "/Doctor/SendCode", "",
                            YCHZXBGActivity.this, new TaskListener<String>() {
                        @Override
                        public void doThis(String model) {
                            onCodeSent(model);
                        }

                        @Override
                        public String makeNewObj(JSONObject json) {
                            // A ret_code that is missing or not a number reads as -1 (failure).
                            return json.optInt("ret_code", -1) + "";
                        }
                    }).startNew(params);
                } else {
                    Toast.makeText(YCHZXBGActivity.this, "请填写正确的图片验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZXBGActivity.class);
                String code = fjzl_bl_yzm.getText().toString();
                String report = tv_diagnosis.getText().toString();
                // One check runs over the code, phone and report joined together, so an emoji in
                // any one of them blocks the submit.
                if (NormalUtils.hasEmoji(code + phone + report)) {
                    Toast.makeText(YCHZXBGActivity.this, "请不要输入emoji表情", Toast.LENGTH_SHORT).show();
                } else {
                    // The fields aren't trimmed here, so a report made only of spaces passes this
                    // emptiness check.
                    if (!TextUtils.isEmpty(report) && !TextUtils.isEmpty(code)) {
                        Bundle params = new Bundle();
                        params.putString("id", caseId);
                        params.putString("ar_id", ar_id);
                        params.putString("code", code);
                        params.putString("phone", phone);
                        params.putString("report", report);
                        // The report request sends the current token alongside the case ids, the
                        // code, the phone and the report text.
                        params.putString("token", FJZL_AppConfig.Token);

                        new NormalTask<String>(Constants.getConsultUrl() + "/Doctor/FillReport", "",
                                YCHZXBGActivity.this, new TaskListener<String>() {
                            @Override
                            public void doThis(String model) {
                                onReportSubmitted(model);
                            }

                            @Override
                            public String makeNewObj(JSONObject json) {
                                // As with SendCode, a missing or non-numeric ret_code becomes
                                // "-1" and counts as failure.
                                return json.optInt("ret_code", -1) + "";
                            }
                        }).startNew(params);
                    } else {
                        Toast.makeText(YCHZXBGActivity.this, "请先填写验证码及报告", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 填写报告
     */
    public void onReportSubmitted(String code) {
        // The code is the ret_code string built by makeNewObj, so it is never null here, and "0"
        // is the only success value.
        if (code.equals("0")) {
            Toast.makeText(this, "报告提交成功", Toast.LENGTH_SHORT).show();
            // Posted before the list opens and this screen finishes, so that ConsultRefresh
            // subscribers can reload their data.
            EventBus.getDefault().post(new ConsultRefresh());
            startActivity(new Intent(YCHZXBGActivity.this, RemoteConsultationActivity.class));
            YCHZXBGActivity.this.finish();
        } else {
            Toast.makeText(this, "报告提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 发送验证码
     */
    public void onCodeSent(String code) {
        if (code.equals("0")) {
            Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            // The countdown is started only on a reported success, so a failed send does not start
            // it.
            countDownTimer.start();
        } else {
            Toast.makeText(this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
		// Pause is reported to ActivityInfo before the platform's onPause runs.
		ActivityInfo.pauseActivity(getClass().getName());        super.onPause();
    }

    @Override
    public void onResume() {
		// Resume tracing brackets super.onResume: it is started before that call and ended after
		// it.
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());        super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());    }


    @Override
    public void onStart() {
        // Start tracing uses the simple class name, whereas the other lifecycle traces use the
        // full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
		// Stop is reported only after super.onStop has run.
		ActivityInfo.stopActivity();    }



    @Override
    public void finish() {
        super.finish();

		// Finish is reported after super.finish, including when onReportSubmitted closes the
		// screen.
		ActivityInfo.finishActivity(getClass().getName());    }
}
