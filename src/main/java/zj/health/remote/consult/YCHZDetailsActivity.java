/*
 * Shows one remote consultation case and lets the doctor move on to its records, its report or a
 * video room. onCreate reads case_id and s_id from the launching intent, requests the case detail
 * by case_id, and shows a progress dialog. showDetail fills in the patient and applicant fields
 * and the doctor list, and wires the three buttons. It then enables or greys out the report and
 * video buttons according to the case's status text. The video button builds a numeric room number
 * from union_id, the digit "3" and s_id padded to six digits. It opens the room only when that
 * number parses as an int.
 */
package zj.health.remote.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.fenvotia.LivingRoomActivity;
import com.fenvotia.TSLLoginModel;

import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.consult.Adapter.ConsultDetailAdapter;
import zj.health.remote.consult.Model.YCHZDetailModel;
import zj.health.remote.emr.DZBLActivity;
import zj.health.remote.video.QAVData;

@Instrumented
public class YCHZDetailsActivity extends Activity {

    public static String RoleId = "0";
    /**
     * Case id from the intent. It is sent as "id" to the detail endpoint.
     */
    private String case_id;
    /**
     * Id from the intent, read only by the video button. When it is null or empty, the button
     * shows a toast instead of opening a room.
     */
    private String s_id;
    private TextView HosName,
            SectionName,
            Name,
            a_AllHosName,
            a_SectionName,
            a_Name,
            name,
            sex,
            age,
            case_status,
            ac_purpose,
            ac_time;
    private Button btn_blzl, btn_hzbg, btn_kqsp;
    private RecyclerView mConsultDetailList;
    private ConsultDetailAdapter consultDetailAdapter;
    private ProgressHUD phud;

    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_ychzdetails);
        //动态获取控件
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);
        case_status = (TextView) findViewById(R.id.status);
        btn_blzl = (Button) findViewById(R.id.btn_blzl);
        btn_hzbg = (Button) findViewById(R.id.btn_hzbg);
        btn_kqsp = (Button) findViewById(R.id.btn_kqsp);
        ac_purpose = (TextView) findViewById(R.id.ac_purpose);
        ac_time = (TextView) findViewById(R.id.ac_time);
        a_AllHosName = (TextView) findViewById(R.id.a_AllHosName);
        a_SectionName = (TextView) findViewById(R.id.a_SectionName);
        a_Name = (TextView) findViewById(R.id.a_Name);
        HosName = (TextView) findViewById(R.id.HosName);
        SectionName = (TextView) findViewById(R.id.SectionName);
        Name = (TextView) findViewById(R.id.Name);
        mConsultDetailList = (RecyclerView) findViewById(R.id.mConsultDetailList);
        mConsultDetailList.setLayoutManager(new LinearLayoutManager(this));
        mConsultDetailList.setNestedScrollingEnabled(false);
        // 上个页面传参而来的数据
        Intent intent = getIntent();
        case_id = intent.getStringExtra("case_id");
        s_id = intent.getStringExtra("s_id");
        Bundle params = new Bundle();
        params.putString("token", FJZL_AppConfig.Token);
        params.putString("id", case_id);
        // The response goes to showDetail, which fills the screen and dismisses the dialog shown
        // below.
        new NormalTask<YCHZDetailModel>(Constants.getConsultUrl() + "/Doctor/GetPatientDetail", "", this, new TaskListener<YCHZDetailModel>() {
            @Override
            public void doThis(YCHZDetailModel obj) {
                showDetail(obj);
            }

            @Override
            public YCHZDetailModel makeNewObj(JSONObject response) {
                return new YCHZDetailModel(response);
            }
        }).startNew(params);

        /**
         * 加载中
         */
        phud = new ProgressHUD(this);
        // Stays on screen until showDetail finishes. If the detail request never succeeds, nothing
        // in this class dismisses it.
        phud = ProgressHUD.show(YCHZDetailsActivity.this, "加载中", false, true, null);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Called once with the detail response. Every button handler set here works from this detail
     * object or from values copied out of it now, so later changes to the intent fields do not
     * affect the handlers.
     */
    public void showDetail(final YCHZDetailModel detail) {
        name.setText(detail.list.s_name);
        sex.setText(detail.list.s_sex);
        age.setText(detail.list.s_age);
        case_status.setText(detail.list.status_text);
        ac_purpose.setText(detail.list.ac_purpose);
        ac_time.setText(detail.list.ac_time);
        a_AllHosName.setText(detail.list.a_AllHosName);
        a_SectionName.setText(detail.list.a_SectionName);
        a_Name.setText(detail.list.a_Name);

        // One row per entry in the detail's doctor list.
        consultDetailAdapter = new ConsultDetailAdapter(this, detail.list.doctor);
        mConsultDetailList.setAdapter(consultDetailAdapter);

        // Copied into final locals so the click listeners below can capture them. The click
        // handlers read these values rather than reading the detail again.
        final String lanrelor_clinic_id = detail.list.lanrelor_clinic_id;
        final String ac_id = detail.list.ac_id;
        // This local shadows the field and holds lanrelor_clinic_id as text. A null id becomes the
        // string "null".
        final String case_id = "" + detail.list.lanrelor_clinic_id;
        final String name = detail.list.s_name;
        final String sex = detail.list.s_sex;
        final String age = detail.list.s_age;
        // Opens the electronic record screen for this case with the patient's name, sex and age,
        // and an entry marker "rukou" of "1".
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
                intent.putExtra("rukou", "1");
                startActivity(intent);
            }
        });

        // Report fields captured now for the report-viewing screen. These are read from
        // detail.list.report, which must be present when showDetail runs.
        final String hzbg_name = detail.list.report.name;
        final String hzbg_hospital = detail.list.report.hospital;
        final String hzbg_report = detail.list.report.cr_report;
        btn_hzbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZDetailsActivity.class);
                // Compares the status text when clicked. For "待报告" it opens the report-writing
                // screen with the case id, the report id and the applicant's phone. For any other
                // status it opens the read-only report screen with the captured report text,
                // hospital, name and file url.
                if (detail.list.status_text.equals("待报告")) {
                    Intent intent = new Intent();
                    intent.setClass(YCHZDetailsActivity.this, YCHZXBGActivity.class);
                    intent.putExtra("id", detail.list.ac_id);
                    intent.putExtra("ar_id", detail.list.ar_id);
                    intent.putExtra("phone", detail.list.apply_phone);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(YCHZDetailsActivity.this, YCHZHZBGActivity.class);
                    intent.putExtra("report", hzbg_report);
                    intent.putExtra("hospital", hzbg_hospital);
                    intent.putExtra("name", hzbg_name);
                    intent.putExtra("url", detail.list.report.cr_report_file);
                    startActivity(intent);
                }
            }
        });
        btn_kqsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZDetailsActivity.class);
                // Turned off at the start of the click so the room cannot be opened twice from
                // repeated taps. It is turned back on after a parse failure and after the room is
                // started.
                btn_kqsp.setClickable(false);
                String paddedCaseId = null;
                if (s_id == null || s_id.equals("")) {
                    Toast.makeText(YCHZDetailsActivity.this, "当前不可进行视频", Toast.LENGTH_SHORT).show();
                } else {
                    // 房间号中的病例号补齐为6位
                    if (s_id.length() == 1) {
                        paddedCaseId = "00000" + s_id;
                    } else if (s_id.length() == 2) {
                        paddedCaseId = "0000" + s_id;
                    } else if (s_id.length() == 3) {
                        paddedCaseId = "000" + s_id;
                    } else if (s_id.length() == 4) {
                        paddedCaseId = "00" + s_id;
                    } else if (s_id.length() == 5) {
                        paddedCaseId = "0" + s_id;
                    } else if (s_id.length() == 6) {
                        paddedCaseId = s_id;
                    }
                    // For example, a union_id of "7" and an s_id of "42" give "73000042". Any room
                    // number longer than 10 digits, or above 2147483647, fails the parse below.
                    String roomNumber = FJZL_AppConfig.union_id + "3" + paddedCaseId;
                    // A room number that is not a valid int (a case id of more than 6 digits, or
                    // too long a union_id) opens no room.
                    try {
                        Integer.parseInt(roomNumber);
                    } catch (NumberFormatException e) {
                        Toast.makeText(YCHZDetailsActivity.this, "当前不可进行视频", Toast.LENGTH_SHORT).show();
                        btn_kqsp.setClickable(true);
                        return;
                    }
                    String userId = FJZL_AppConfig.UserId;
                    String userSig = FJZL_AppConfig.UserName;
                    String hostId = FJZL_AppConfig.DoctorId;
                    String hostIdName = FJZL_AppConfig.UserName;
                    String curTime = System.currentTimeMillis() + "";
                    curTime.substring(curTime.length() - 6, curTime.length());
                    // The value checked by the parse above becomes the group id of the room.
                    int groupId = Integer.parseInt(roomNumber);
                    String roomName = QAVData.sig;
                    // Fills the login model from the static QAVData values and starts the room
                    // with the doctor id as host. The user name is passed as the host's display
                    // name.
                    TSLLoginModel tslLoginModel = new TSLLoginModel();
                    tslLoginModel.setAppid(QAVData.appid);
                    tslLoginModel.setClassid(QAVData.classid);
                    tslLoginModel.setMes(QAVData.mes);
                    tslLoginModel.setResult(QAVData.result);
                    tslLoginModel.setSig(QAVData.sig);
                    tslLoginModel.setType(QAVData.type);
                    LivingRoomActivity.startMe(YCHZDetailsActivity.this, tslLoginModel, hostId, groupId, hostIdName);
                    btn_kqsp.setClickable(true);
                }
            }
        });
        // Defaults before the switch: the video button is enabled with buttonshape1, and the
        // report button is left as the layout defines it. Statuses the switch does not change keep
        // these defaults.
        btn_kqsp.setBackgroundResource(R.drawable.buttonshape1);
        btn_kqsp.setClickable(true);
        // A string switch compares with equals, so a null status_text throws NullPointerException
        // here. "已结算", "已完成" and unknown statuses keep the defaults.
        switch (detail.list.status_text) {
            case "待安排":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "待会诊":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape1);
                btn_kqsp.setClickable(true);
                break;
            case "待修改":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "待提交":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "待审核":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "会诊中":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape1);
                btn_kqsp.setClickable(true);
                break;
            case "不通过":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "已取消":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "待付费":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "待报告":
                // For "待报告", the buttons change only when the signed-in doctor is the case's
                // a_deid. Other doctors keep the defaults set above.
                if (FJZL_AppConfig.DoctorId.equals(detail.list.a_deid)) {
                    btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                    btn_hzbg.setClickable(false);
                    btn_kqsp.setBackgroundResource(R.drawable.buttonshape1);
                    btn_kqsp.setClickable(true);
                }
                break;
            case "已结算":
                break;
            case "已删除":
                btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
                btn_hzbg.setClickable(false);
                btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
                btn_kqsp.setClickable(false);
                break;
            case "已完成":
                break;
            default:
                break;
        }

        // Dismissed only after every view and button has been set up, so the dialog covers the
        // whole fill-in.
        phud.dismiss();
    }

    /**
     * This and the lifecycle overrides below call the ActivityInfo tracing hooks around the base
     * Activity behaviour.
     */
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
