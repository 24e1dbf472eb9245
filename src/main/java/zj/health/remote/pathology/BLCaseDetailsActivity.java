/*
 * Shows one remote pathology case and the actions allowed on it. onCreate binds the views, hides
 * the collapsible sections and action buttons, reads case_id from the launching intent, starts the
 * case-detail request and shows a progress HUD. The request's callback hands the parsed
 * RPDetailModel to getData, which fills every view, wires the navigation buttons and picks which
 * actions to show from case_status. The agree button sends a second request whose reply goes to
 * getData2, which announces a refresh on EventBus and returns to the case list. case_id and
 * detailModel are the state shared by these steps, and the buttons set up in getData do nothing
 * until the detail reply has arrived.
 */
package zj.health.remote.pathology;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.fenvotia.LivingRoomActivity;
import com.fenvotia.TSLLoginModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.widget.ProgressHUD;
import zj.health.remote.emr.DZBLActivity;
import zj.health.remote.pathology.Model.RPDetailModel;
import zj.health.remote.video.QAVData;

/**
 * The annotation and the ActivityInfo and CrashTrail calls in every lifecycle method and click
 * handler report screen and click events; the screen's own behaviour is carried by the other
 * statements around them.
 */
@Instrumented
public class BLCaseDetailsActivity extends Activity {
    private TextView name;
    private TextView sex;
    private TextView age;
    private Button btn_ty;
    private Button btn_jj;
    private ImageButton zhankai1;
    private ImageButton zhankai2;
    private ImageButton zhankai3;
    private TextView material_parts;
    private TextView case_type;
    private TextView profession;
    private TextView z_diagnosis;
    private TextView immune_group;
    private TextView generally_see;
    private TextView early_diagnosis;
    private TextView clinical_data;
    private TextView marriage;
    private TextView nation;
    private TextView job;
    private TextView card;
    private TextView visit_id;
    private TextView address;
    private TextView phone;
    private TextView hospital_name;
    private TextView departments;
    private TextView doctor_name;
    private TextView doctor_phone;
    private TextView apply_time;
    private TextView case_status;
    private TextView back_reason;
    private TextView qiepian;
    private Button btn_hzbg;
    private Button btn_blzl;
    private LinearLayout btn_line;
    private Button btn_txbg;
    private Button btn_kqsp;
    private RelativeLayout layout_txbg;
    /**
     * Read once from the "case_id" intent extra; sent with the detail and agree requests and
     * passed on to every screen opened from here.
     */
    private String case_id;
    /**
     * Null until the detail reply arrives; the click listeners created in getData read it when
     * clicked, not when they are created.
     */
    private RPDetailModel detailModel;
    private LinearLayout layout_bqxx;
    private LinearLayout layout_hzzl;
    private LinearLayout layout_sqdw;
    /**
     * true means the matching section is collapsed; all three start true to agree with the GONE
     * visibility set in onCreate, and each click on the matching toggle button flips it.
     */
    private boolean zhankai1_state = true;
    private boolean zhankai2_state = true;
    private boolean zhankai3_state = true;
    /**
     * Four fixed thumbnail slots, filled in list order by getData; slides after the fourth get no
     * slot.
     */
    private ImageView img_qiepian1, img_qiepian2, img_qiepian3, img_qiepian4;
    /**
     * Shown in onCreate and dismissed at the end of getData, so it stays up until every view has
     * been filled.
     */
    private ProgressHUD phud;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opens the trace that the endTraceActivity call at the end of onCreate closes.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_blcasedetails);
        layout_bqxx = findViewById(R.id.layout_bqxx);
        layout_hzzl = findViewById(R.id.layout_hzzl);
        layout_sqdw = findViewById(R.id.layout_sqdw);
        // Sections start hidden, matching the true initial values of the zhankai state flags.
        layout_bqxx.setVisibility(View.GONE);
        layout_hzzl.setVisibility(View.GONE);
        layout_sqdw.setVisibility(View.GONE);
        name = (TextView) findViewById(R.id.patient_name);
        sex = (TextView) findViewById(R.id.patient_sex);
        age = (TextView) findViewById(R.id.patient_age);
        case_status = (TextView) findViewById(R.id.case_status);
        btn_blzl = (Button) findViewById(R.id.btn_blzl);
        btn_hzbg = (Button) findViewById(R.id.btn_hzbg);
        btn_kqsp = (Button) findViewById(R.id.btn_kqsp);
        img_qiepian1 = (ImageView) findViewById(R.id.qiepian1);
        img_qiepian2 = (ImageView) findViewById(R.id.qiepian2);
        img_qiepian3 = (ImageView) findViewById(R.id.qiepian3);
        img_qiepian4 = (ImageView) findViewById(R.id.qiepian4);
        // Thumbnails stay hidden until getData knows how many slides the case has.
        img_qiepian1.setVisibility(View.GONE);
        img_qiepian2.setVisibility(View.GONE);
        img_qiepian3.setVisibility(View.GONE);
        img_qiepian4.setVisibility(View.GONE);
        zhankai1 = (ImageButton) findViewById(R.id.zhankai1);
        zhankai2 = (ImageButton) findViewById(R.id.zhankai2);
        zhankai3 = (ImageButton) findViewById(R.id.zhankai3);
        material_parts = (TextView) findViewById(R.id.material_parts);
        case_type = (TextView) findViewById(R.id.case_type);
        profession = (TextView) findViewById(R.id.profession);
        z_diagnosis = (TextView) findViewById(R.id.z_diagnosis);
        immune_group = (TextView) findViewById(R.id.immune_group);
        generally_see = (TextView) findViewById(R.id.generally_see);
        early_diagnosis = (TextView) findViewById(R.id.early_diagnosis);
        clinical_data = (TextView) findViewById(R.id.clinical_data);
        marriage = (TextView) findViewById(R.id.marriage);
        nation = (TextView) findViewById(R.id.nation);
        job = (TextView) findViewById(R.id.job);
        card = (TextView) findViewById(R.id.card);
        visit_id = (TextView) findViewById(R.id.visit_id);
        address = (TextView) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
        hospital_name = (TextView) findViewById(R.id.hospital_name);
        departments = (TextView) findViewById(R.id.departments);
        doctor_name = (TextView) findViewById(R.id.doctor_name);
        doctor_phone = (TextView) findViewById(R.id.doctor_phone);
        apply_time = (TextView) findViewById(R.id.apply_time);
        layout_txbg = (RelativeLayout) findViewById(R.id.layout_txbg);
        btn_txbg = (Button) findViewById(R.id.btn_txbg);
        btn_ty = (Button) findViewById(R.id.btn_ty);
        btn_jj = (Button) findViewById(R.id.btn_jj);
        back_reason = (TextView) findViewById(R.id.back_reason);
        qiepian = (TextView) findViewById(R.id.qiepian);
        btn_line = (LinearLayout) findViewById(R.id.btn_line);
        // Action controls start hidden; getData shows the ones that fit the case status.
        back_reason.setVisibility(View.GONE);
        layout_txbg.setVisibility(View.GONE);
        btn_txbg.setVisibility(View.GONE);
        btn_ty.setVisibility(View.GONE);
        btn_jj.setVisibility(View.GONE);
        btn_line.setVisibility(View.GONE);
        // A missing extra leaves case_id null, and it is sent on unchanged.
        case_id = getIntent().getStringExtra("case_id");
        Bundle params = new Bundle();
        params.putString("case_id", case_id);
        // Calls "api.bl.top.case.detail" on the pathology URL with case_id; makeNewObj turns the
        // reply JSON into an RPDetailModel and doThis passes it to getData.
        new NormalTask<RPDetailModel>(Constants.getPathologyUrl(),
                "api.bl.top.case.detail", BLCaseDetailsActivity.this,
                new TaskListener<RPDetailModel>() {
                    @Override
                    public void doThis(RPDetailModel model) {
                        getData(model);
                    }

                    @Override
                    public RPDetailModel makeNewObj(JSONObject jsonObject) {
                        return new RPDetailModel(jsonObject);
                    }
                }).startNew(params);
        new ProgressHUD(BLCaseDetailsActivity.this);
        // Kept in phud so getData can dismiss it once the detail reply has been shown.
        phud = ProgressHUD.show(BLCaseDetailsActivity.this, "加载中", false, true, null);
        // Example: state true, first click sets false, shows the fjzl_list_sq icon and makes
        // layout_bqxx visible; second click sets true, restores fjzl_list_zk and hides it again.
        zhankai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                if (!zhankai1_state) {
                    zhankai1_state = true;
                    zhankai1.setBackgroundResource(R.drawable.fjzl_list_zk);
                    layout_bqxx.setVisibility(View.GONE);
                } else if (zhankai1_state) {
                    zhankai1_state = false;
                    zhankai1.setBackgroundResource(R.drawable.fjzl_list_sq);
                    layout_bqxx.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same toggle as the first section, driving layout_hzzl with zhankai2_state.
        zhankai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                if (!zhankai2_state) {
                    zhankai2_state = true;
                    zhankai2.setBackgroundResource(R.drawable.fjzl_list_zk);
                    layout_hzzl.setVisibility(View.GONE);
                } else if (zhankai2_state) {
                    zhankai2_state = false;
                    zhankai2.setBackgroundResource(R.drawable.fjzl_list_sq);
                    layout_hzzl.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same toggle again, driving layout_sqdw with zhankai3_state.
        zhankai3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                if (!zhankai3_state) {
                    zhankai3_state = true;
                    zhankai3.setBackgroundResource(R.drawable.fjzl_list_zk);
                    layout_sqdw.setVisibility(View.GONE);
                } else if (zhankai3_state) {
                    zhankai3_state = false;
                    zhankai3.setBackgroundResource(R.drawable.fjzl_list_sq);
                    layout_sqdw.setVisibility(View.VISIBLE);
                }
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Fills the screen from the detail reply; listeners are attached before the status checks
     * because attaching a click listener makes a view clickable, and the later setClickable(false)
     * calls must come after it to stick.
     */
    public void getData(RPDetailModel detailModel) {
        this.detailModel = detailModel;
        name.setText(detailModel.patient.name);
        sex.setText(detailModel.patient.sex);
        age.setText(detailModel.patient.age);
        // Final copies so the medical-record button's listener can capture them; they shadow the
        // view fields of the same names inside this method.
        final String lanrelor_clinic_id = detailModel.lanrelor_clinic_id;
        final String name = detailModel.patient.name;
        final String sex = detailModel.patient.sex;
        final String age = detailModel.patient.age;
        // Always filled in, but only made visible when case_status is 4.
        back_reason.setText("退回理由：" + detailModel.reason_refuse);
        btn_hzbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                Intent intent = new Intent();
                intent.setClass(BLCaseDetailsActivity.this, RPReportDetailActivity.class);
                intent.putExtra("case_id", case_id);
                intent.putExtra("slide_estimate", detailModel.slide_estimate);
                intent.putExtra("diagnosis_estimate", detailModel.diagnosis_estimate);
                intent.putExtra("comments", detailModel.comments);
                intent.putExtra("is_estimate", detailModel.is_estimate);
                startActivity(intent);
            }
        });
        // With no room_id the video button is greyed out and gets no listener, so clicks do
        // nothing.
        if (TextUtils.isEmpty(detailModel.room_id)) {
            btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
            btn_kqsp.setClickable(false);
        } else {
            btn_kqsp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                    // Blocks repeat taps while the video room launches; re-enabled once startMe
                    // returns.
                    btn_kqsp.setClickable(false);
                    final String doctoridentifier = FJZL_AppConfig.UserId;
                    final String doctorname = FJZL_AppConfig.UserName;
                    final String doctorId = FJZL_AppConfig.DoctorId;
                    final String userName = FJZL_AppConfig.UserName;
                    String timeStr = System.currentTimeMillis() + "";
                    String timeStr2 = timeStr.substring(timeStr.length() - 6, timeStr.length());
                    // room_id must parse as an int; a non-numeric value throws
                    // NumberFormatException here.
                    int roomID = Integer.parseInt(detailModel.room_id);
                    // The login model is built entirely from QAVData's static values, then passed
                    // with the doctor id, room number and user name to open the video room.
                    TSLLoginModel model = new TSLLoginModel();
                    model.setAppid(QAVData.appid);
                    model.setClassid(QAVData.classid);
                    model.setMes(QAVData.mes);
                    model.setResult(QAVData.result);
                    model.setSig(QAVData.sig);
                    model.setType(QAVData.type);
                    LivingRoomActivity.startMe(BLCaseDetailsActivity.this, model, doctorId, roomID, doctorname);
                    btn_kqsp.setClickable(true);
                }
            });
        }
        btn_txbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                Intent intent = new Intent();
                intent.setClass(BLCaseDetailsActivity.this, RPXBGActivity.class);
                intent.putExtra("case_id", case_id);
                intent.putExtra("is_estimate", detailModel.is_estimate);
                startActivity(intent);
            }
        });
        // Opens the electronic medical record with the clinic id and patient data captured above;
        // "rukou" is always sent as "0" from this screen.
        btn_blzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                Intent intent = new Intent();
                intent.setClass(BLCaseDetailsActivity.this, DZBLActivity.class);
                intent.putExtra("lanrelor_clinic_id", lanrelor_clinic_id);
                intent.putExtra("case_id",case_id);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("age", age);
                intent.putExtra("rukou", "0");
                startActivity(intent);
            }
        });
        // Agree: sends case_id to "api.bl.top.case.agree", turns the reply's ret_info text into
        // the result and passes it to getData2.
        btn_ty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                Bundle params = new Bundle();
                params.putString("case_id", case_id);
                new NormalTask<String>(Constants.getPathologyUrl(),
                        "api.bl.top.case.agree", BLCaseDetailsActivity.this,
                        new TaskListener<String>() {
                            @Override
                            public void doThis(String model) {
                                getData2(model);
                            }

                            @Override
                            public String makeNewObj(JSONObject jsonObject) {
                                return jsonObject.optString("ret_info") + "";
                            }
                        }).startNew(params);
            }
        });
        // Reject does not call the server here; it opens RPJJBLActivity with case_id.
        btn_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                Intent intent = new Intent();
                intent.setClass(BLCaseDetailsActivity.this, RPJJBLActivity.class);
                intent.putExtra("case_id", case_id);
                startActivity(intent);
            }
        });
        // Status 2 greys the report button and shows agree and reject; 3 greys it and shows the
        // write-report button; 4 greys it, hides every action and shows the return reason; 5
        // leaves the report button usable and hides the write-report area. Any other value keeps
        // the empty status text and the hidden defaults from onCreate.
        String status = "";
        if (detailModel.case_status == 2) {//未审批
            status = "未审批";
            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
            btn_hzbg.setClickable(false);
            layout_txbg.setVisibility(View.VISIBLE);
            btn_txbg.setVisibility(View.GONE);
            btn_ty.setVisibility(View.VISIBLE);
            btn_jj.setVisibility(View.VISIBLE);
            btn_line.setVisibility(View.VISIBLE);
        } else if (detailModel.case_status == 3) {//待诊断
            status = "待诊断";
            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
            btn_hzbg.setClickable(false);
            layout_txbg.setVisibility(View.VISIBLE);
            btn_txbg.setVisibility(View.VISIBLE);
            btn_ty.setVisibility(View.GONE);
            btn_jj.setVisibility(View.GONE);
            btn_line.setVisibility(View.GONE);
        } else if (detailModel.case_status == 4) {//被退回
            status = "被退回";
            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
            btn_hzbg.setClickable(false);
            layout_txbg.setVisibility(View.GONE);
            btn_txbg.setVisibility(View.GONE);
            btn_ty.setVisibility(View.GONE);
            btn_jj.setVisibility(View.GONE);
            btn_line.setVisibility(View.GONE);
            back_reason.setVisibility(View.VISIBLE);
        } else if (detailModel.case_status == 5) {
            status = "已诊断";
            layout_txbg.setVisibility(View.GONE);
        }
        case_status.setText(status);
        // Greys out the medical-record button when the clinic id is empty or not positive; the
        // empty check runs first so an empty string never reaches parseInt, but a non-numeric id
        // throws. Example: "0" fails the greater-than-zero test and disables the button.
        if (TextUtils.isEmpty(detailModel.lanrelor_clinic_id) || Integer.parseInt(detailModel.lanrelor_clinic_id) <= 0) {
            btn_blzl.setBackgroundResource(R.drawable.buttonshape3);
            btn_blzl.setClickable(false);
        }
        // A null or empty slide list hides the slide label and leaves all four thumbnails hidden.
        if (detailModel.list_slide == null || detailModel.list_slide.size() == 0) {
            qiepian.setVisibility(View.GONE);
        } else {
            qiepian.setVisibility(View.VISIBLE);
            // Each index up to 3 fills its own slot and loads the thumbnail with Glide; each
            // listener reads its slide by a fixed index at click time. Example: six slides show
            // indices 0 to 3 only.
            for (int i = 0; i < detailModel.list_slide.size(); i++) {
                if (i == 0) {
                    img_qiepian1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url).centerCrop().into(img_qiepian1);
                    img_qiepian1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(BLCaseDetailsActivity.this, RPSlideWebActivity.class);
                            intent.putExtra("slide_url", detailModel.list_slide.get(0).slide_url);
                            startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    img_qiepian2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url).centerCrop().into(img_qiepian2);
                    img_qiepian2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(BLCaseDetailsActivity.this, RPSlideWebActivity.class);
                            intent.putExtra("slide_url", detailModel.list_slide.get(1).slide_url);
                            startActivity(intent);
                        }
                    });
                } else if (i == 2) {
                    img_qiepian3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url).centerCrop().into(img_qiepian3);
                    img_qiepian3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(BLCaseDetailsActivity.this, RPSlideWebActivity.class);
                            intent.putExtra("slide_url", detailModel.list_slide.get(2).slide_url);
                            startActivity(intent);
                        }
                    });
                } else if (i == 3) {
                    img_qiepian4.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url).centerCrop().into(img_qiepian4);
                    img_qiepian4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, BLCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(BLCaseDetailsActivity.this, RPSlideWebActivity.class);
                            intent.putExtra("slide_url", detailModel.list_slide.get(3).slide_url);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        // The illness, patient and apply parts of the model are read without null checks, so the
        // reply must contain them.
        material_parts.setText(detailModel.illness.material_parts);
        case_type.setText(detailModel.illness.case_type);
        profession.setText(detailModel.illness.profession);
        z_diagnosis.setText(detailModel.illness.z_diagnosis);
        immune_group.setText(detailModel.illness.immune_group);
        generally_see.setText(detailModel.illness.generally_see);
        early_diagnosis.setText(detailModel.illness.early_diagnosis);
        clinical_data.setText(detailModel.illness.clinical_data);
        marriage.setText(detailModel.patient.marriage);
        nation.setText(detailModel.patient.nation);
        job.setText(detailModel.patient.job);
        card.setText(detailModel.patient.card);
        visit_id.setText(detailModel.patient.visit_id);
        address.setText(detailModel.patient.address);
        phone.setText(detailModel.patient.phone);
        hospital_name.setText(detailModel.apply.hospital_name);
        departments.setText(detailModel.apply.departments);
        doctor_name.setText(detailModel.apply.doctor_name);
        doctor_phone.setText(detailModel.apply.doctor_phone);
        apply_time.setText(detailModel.apply.apply_time);
        // Dismissed only after every view is filled, so an exception above leaves the HUD showing.
        phud.dismiss();
    }

    /**
     * Shows the server's message, posts PathologyRefresh so subscribers can reload, then opens
     * RemotePathologyActivity and closes this screen.
     */
    public void getData2(String msg) {
        Toast.makeText(BLCaseDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PathologyRefresh());
        Intent intent = new Intent();
        intent.setClass(BLCaseDetailsActivity.this, RemotePathologyActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        //结束
        super.finish();
        // Reported after super.finish so the trace marks the screen as already finishing.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        //暂停
        ActivityInfo.pauseActivity(this.getClass().getName());
        // The trace call runs before super.onPause so the pause is recorded before the platform
        // work.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume with a start and an end call.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other trace calls use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        //停止
        super.onStop();
        // Stop is reported after super.onStop completes.
        ActivityInfo.stopActivity();
    }
}
