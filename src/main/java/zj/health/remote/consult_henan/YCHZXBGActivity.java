/*
 * Lets a doctor write a consultation report and submit it with an SMS verification code. The "get
 * code" button posts phone, token and a fixed unionid to SendCode. The submit button posts the
 * case id, ar_id, typed code, phone, report text and token to FillReport. Each reply is reduced in
 * makeNewObj to its ret_code as a string and handed to onCodeSent or onReportSubmitted, which
 * treat "0" as success. After a successful submission the consultation list opens and this screen
 * finishes.
 */
package zj.health.remote.consult_henan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;

//远程会诊写报告页面
@Instrumented
public class YCHZXBGActivity extends Activity {

    private EditText tv_diagnosis;
    private EditText fjzl_bl_yzm;
    private Button btn_hqyzm;
    private Button btn_tijiao;
    private Button btn_recognition;
    private ImageView paizhao;
    private static final int TAKE_PICTURE = 1;    //指定拍照是操作码为1
    private static final int CHOOSE_PHOTO = 2;
    private static final int DELETE_PHOTO = 3;
    private static Dialog photo_add_dialog;
    Context context;
    String diagnosis;
    private String caseId;//提交报告时使用的id
    private String ar_id;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_hz_xbg);
        // Stored so code needing a Context can use the field; the callbacks here use
        // YCHZDetailsActivity.this-style outer references instead.
        context = this;
        tv_diagnosis = (EditText) findViewById(R.id.diagnosis);
        fjzl_bl_yzm = (EditText) findViewById(R.id.fjzl_bl_yzm);
        btn_hqyzm = (Button) findViewById(R.id.btn_hqyzm);
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_recognition = (Button) findViewById(R.id.audio_recognition);

        Intent intent = getIntent();
        // The details screen puts model.list.ac_id under "id", so this is the consultation id, not
        // the patient case id.
        caseId = intent.getStringExtra("id");
        ar_id = intent.getStringExtra("ar_id");
        // The phone comes from the app-wide config, not from the "phone" extra the details screen
        // also sends, which is never read here.
        phone = FJZL_AppConfig.Phone;
        btn_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZXBGActivity.class);

                // Built fresh on each tap, so the token is whatever FJZL_AppConfig.Token holds at
                // that moment.
                Bundle YCHZFSYZMBundle = new Bundle();
                YCHZFSYZMBundle.putString("phone", phone);
                YCHZFSYZMBundle.putString("token", FJZL_AppConfig.Token);
                YCHZFSYZMBundle.putString("unionid", "109");
                new NormalTask<String>(
                        Constants.getConsultUrl() + "/Doctor/SendCode",
                        "", YCHZXBGActivity.this,
                        new TaskListener<String>() {

                            @Override
                            public String makeNewObj(JSONObject json) {
                                // A ret_code that is absent or not a number reads as -1, a
                                // failure.
                                return json.optInt("ret_code", -1) + "";
                            }

                            @Override
                            public void doThis(String model) {
                                // Only a toast follows. No timer or lock stops repeated taps from
                                // sending more requests.
                                onCodeSent(model);

                            }
                        }).start(YCHZFSYZMBundle);

            }
        });

        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZXBGActivity.class);
                // Code and report are read when submit is tapped and sent as typed, empty strings
                // included; the server reply decides the outcome.
                String code = fjzl_bl_yzm.getText().toString();
                String report = tv_diagnosis.getText().toString();
                Bundle YCHZTJBGBundle = new Bundle();
                YCHZTJBGBundle.putString("id", caseId);
                YCHZTJBGBundle.putString("ar_id", ar_id);
                YCHZTJBGBundle.putString("code", code);
                YCHZTJBGBundle.putString("phone", phone);
                YCHZTJBGBundle.putString("report", report);
                YCHZTJBGBundle.putString("token", FJZL_AppConfig.Token);
                new NormalTask<String>(
                        Constants.getConsultUrl() + "/Doctor/FillReport",
                        "", YCHZXBGActivity.this,
                        new TaskListener<String>() {

                            @Override
                            public String makeNewObj(JSONObject json) {
                                // Same conversion as for the code request: a missing ret_code
                                // counts as failure in onReportSubmitted.
                                return json.optInt("ret_code", -1) + "";
                            }

                            @Override
                            public void doThis(String model) {
                                onReportSubmitted(model);

                            }
                        }).start(YCHZTJBGBundle);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    /**
     * Only the exact string "0" counts as success. A reply without ret_code becomes "-1" and shows
     * the failure toast, leaving the form and its text in place for a retry.
     */
    public void onReportSubmitted(String result) {
        if (result.equals("0")) {
            Toast.makeText(YCHZXBGActivity.this, "报告提交成功", Toast.LENGTH_SHORT).show();
            // The list screen is started before finish, so leaving this one does not return the
            // user to the submitted form.
            startActivity(new Intent(YCHZXBGActivity.this, RemoteConsultationActivity.class));
            finish();
        } else {
            Toast.makeText(YCHZXBGActivity.this, "报告提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rule as for submission: "0" gives the success toast, anything else such as "-1" gives
     * the retry toast.
     */
    public void onCodeSent(String result) {

        if (result.equals("0")) {
            Toast.makeText(YCHZXBGActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(YCHZXBGActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // The remaining overrides pair each super call with an ActivityInfo trace call, the same
        // as the other two screens.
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
