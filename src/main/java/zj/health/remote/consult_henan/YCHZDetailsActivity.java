/*
 * Shows one remote consultation case. onCreate reads the "case_id" extra and posts it with the
 * login token to GetPatientDetail. It wraps the JSON reply in YCHZDetailModel and hands it to
 * showDetail, which fills the views and wires two buttons. The case-record button opens
 * DZBLActivity with patient data. The report button opens YCHZXBGActivity to write a report when
 * status_text is "待报告", and YCHZHZBGActivity to view it otherwise. status_text, and for "待报告" also
 * the app-wide FJZL_AppConfig.RemoteConsultation_au role, decides whether that button is greyed
 * out and unclickable.
 */
package zj.health.remote.consult_henan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.consult_henan.Model.YCHZDetailModel;
import zj.health.remote.emr.DZBLActivity;

//远程会诊详细页面
@Instrumented
public class YCHZDetailsActivity extends Activity {
    /**
     * Read from the launching intent's "case_id" extra and sent as the request's "id" parameter;
     * showDetail does not use it.
     */
    private String case_id;
    private Button btn_blzl;
    private Button btn_hzbg;
    private TextView name;
    private TextView sex;
    private TextView age;
    private TextView case_status;
    private TextView ac_purpose;
    private TextView ac_time;
    private TextView a_AllHosName;
    private TextView a_SectionName;
    private TextView a_Name;
    private TextView HosName;
    private TextView SectionName;
    private TextView Name;
    private TextView s_initial_diagnose;
    private TextView s_condition;
    private TextView a_mobile;
    private TextView aa_name;
    private TextView aa_mobile;
    private TextView s_zyh;
    private TextView s_chittycode;
    public static String RoleId = "0";
    /**
     * Loading indicator created in onCreate and dismissed at the end of showDetail.
     */
    private ProgressHUD phud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing start call comes before super.onCreate and its matching end call comes after
        // all setup, so the traced span covers view lookup and request start.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_ychzdetails_henan);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);
        case_status = (TextView) findViewById(R.id.status);
        btn_blzl = (Button) findViewById(R.id.btn_blzl);
        btn_hzbg = (Button) findViewById(R.id.btn_hzbg);
        ac_purpose = (TextView) findViewById(R.id.ac_purpose);
        ac_time = (TextView) findViewById(R.id.ac_time);
        a_AllHosName = (TextView) findViewById(R.id.a_AllHosName);
        a_SectionName = (TextView) findViewById(R.id.a_SectionName);
        a_Name = (TextView) findViewById(R.id.a_Name);
        HosName = (TextView) findViewById(R.id.HosName);
        SectionName = (TextView) findViewById(R.id.SectionName);
        Name = (TextView) findViewById(R.id.Name);
        s_initial_diagnose = (TextView) findViewById(R.id.s_initial_diagnose);
        s_condition = (TextView) findViewById(R.id.s_condition);
        a_mobile = (TextView) findViewById(R.id.a_mobile);
        aa_name = (TextView) findViewById(R.id.aa_name);
        aa_mobile = (TextView) findViewById(R.id.aa_mobile);
        s_zyh = (TextView) findViewById(R.id.s_zyh);
        s_chittycode = (TextView) findViewById(R.id.s_chittycode);


        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is what goes into
        // the request bundle.
        case_id = intent.getStringExtra("case_id");

        Bundle params = new Bundle();
        params.putString("id", case_id);
        params.putString("token", FJZL_AppConfig.Token);
        new NormalTask<YCHZDetailModel>(
                Constants.getConsultUrl() + "/Doctor/GetPatientDetail",
                "", this, new TaskListener<YCHZDetailModel>() {

            @Override
            public YCHZDetailModel makeNewObj(JSONObject json) {
                // Only wraps the reply; any failure in parsing it surfaces inside YCHZDetailModel,
                // not here.
                return new YCHZDetailModel(json);
            }

            @Override
            public void doThis(YCHZDetailModel model) {
                // Every view is filled from this callback, so the screen stays blank until the
                // detail request answers.
                showDetail(model);
            }
        }).startNew(params);
        new ProgressHUD(this);
        // Shown only after the request has started. The one dismiss in this class is at the end of
        // showDetail, so the HUD stays up until showDetail runs.
        phud = ProgressHUD.show(this, "加载中", false, true, null);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Fills every view from model.list. model.list, its doctor list, its report and status_text
     * must all be non-null, or this throws.
     */
    public void showDetail(final YCHZDetailModel model) {

        name.setText(model.list.s_name);
        sex.setText(model.list.s_sex);
        age.setText(model.list.s_age);
        case_status.setText(model.list.status_text);
        ac_purpose.setText(model.list.ac_purpose);
        ac_time.setText(model.list.ac_time);
        a_AllHosName.setText(model.list.a_AllHosName);
        a_SectionName.setText(model.list.a_SectionName);
        a_Name.setText(model.list.a_Name);
        s_initial_diagnose.setText(model.list.s_initial_diagnose);
        s_condition.setText(model.list.s_condition);
        a_mobile.setText(model.list.a_mobile);
        aa_name.setText(model.list.aa_name);
        aa_mobile.setText(model.list.aa_mobile);
        s_zyh.setText(model.list.s_zyh);
        s_chittycode.setText(model.list.s_chittycode);

        // These locals shadow the TextView fields of the same names, which is why the setText
        // calls below go through this.
        String HosName = "";
        String SectionName = "";
        String Name = "";
        // Joins each doctor's values with a trailing space. Two doctors with hospitals A and B
        // give "A B ", and an empty list leaves all three strings as "".
        for (int i = 0; i < model.list.doctor.size(); i++) {
            HosName += model.list.doctor.get(i).HosName + " ";
            SectionName += model.list.doctor.get(i).SectionName + " ";
            Name += model.list.doctor.get(i).Name + " ";

        }
        this.HosName.setText(HosName);
        this.SectionName.setText(SectionName);
        this.Name.setText(Name);

        // Copied into finals so the click listener can capture them. They keep the values from
        // when showDetail ran.
        final String lanrelor_clinic_id = model.list.lanrelor_clinic_id;
        final String ac_id = model.list.ac_id;
        // Built from lanrelor_clinic_id, not from the case_id field. A null clinic id becomes the
        // text "null" here, while the lanrelor_clinic_id extra stays null.
        final String case_id = model.list.lanrelor_clinic_id + "";
        // Patient fields are frozen here for the case-record screen, separate from the report
        // button's values.
        final String name = model.list.s_name;
        final String sex = model.list.s_sex;
        final String age = model.list.s_age;

        btn_blzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZDetailsActivity.class);
                Intent intent = new Intent();
                intent.setClass(YCHZDetailsActivity.this, DZBLActivity.class);
                intent.putExtra("lanrelor_clinic_id", lanrelor_clinic_id);
                intent.putExtra("ac_id", ac_id);
                intent.putExtra("case_id", case_id);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("age", age);
                // The "rukou" extra is always "1" from this screen.
                intent.putExtra("rukou", "1");
                startActivity(intent);
            }
        });
        // The report fields are read now rather than on click, so a null report fails here, before
        // any button is wired.
        final String hzbg_name = model.list.report.name;
        final String hzbg_hospital = model.list.report.hospital;
        final String hzbg_report = model.list.report.cr_report;
        btn_hzbg.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZDetailsActivity.class);
                // status_text is read through the captured model at click time. It is the same
                // object showDetail just used, so this branch agrees with the enable check below.
                // "待报告" leads to the write-report screen and every other status leads to the
                // report viewer.
                if (model.list.status_text.equals("待报告")) {
                    Intent intent = new Intent();
                    intent.setClass(YCHZDetailsActivity.this, YCHZXBGActivity.class);

                    intent.putExtra("id", model.list.ac_id);
                    intent.putExtra("ar_id", model.list.ar_id);
                    intent.putExtra("phone", model.list.apply_phone);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(YCHZDetailsActivity.this, YCHZHZBGActivity.class);
                    intent.putExtra("report", hzbg_report);
                    intent.putExtra("hospital", hzbg_hospital);
                    intent.putExtra("name", hzbg_name);
                    // Unlike the other report fields, the file URL is read from the model when the
                    // button is pressed.
                    intent.putExtra("url", model.list.report.cr_report_file);
                    startActivity(intent);
                }
            }
        });

        // This check runs after setOnClickListener on purpose: setting a listener makes a View
        // clickable, so setClickable(false) placed before it would be undone. Statuses not listed
        // here, and "已完成", keep the button enabled, and a tap then opens the viewer.
        if (model.list.status_text.equals("未审批")) {
            // 不能上传

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);

        } else if (model.list.status_text.equals("待安排")) {
            // 不能上传

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);

        } else if (model.list.status_text.equals("待会诊")) {
            // 不能上传
            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);

        } else if (model.list.status_text.equals("被退回")) {
            // 不能上传

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);

        } else if (model.list.status_text.equals("已诊断")) {

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);

        } else if (model.list.status_text.equals("待报告")) {

            // 可以上传
            if (FJZL_AppConfig.RemoteConsultation_au.equals("专家")) {

            } else {

                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

                btn_hzbg.setClickable(false);
            }
        } else if (model.list.status_text.equals("待审核")) {
            //不可以

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);

        } else if (model.list.status_text.equals("已完成")) {
            // 以上传

        } else if (model.list.status_text.equals("已取消")) {
            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);

            btn_hzbg.setClickable(false);
        }
        // Reached only if every step above succeeds; an exception earlier leaves the indicator
        // showing.
        phud.dismiss();
    }

    @Override
    public void finish() {
        // Each lifecycle override below calls super and reports the transition to ActivityInfo
        // tracing. Nothing else happens in them.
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
        // Start, resume and stop traces bracket or follow the super call in the same pattern as
        // onCreate.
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
