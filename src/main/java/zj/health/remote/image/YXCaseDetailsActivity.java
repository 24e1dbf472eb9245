package zj.health.remote.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import zj.health.remote.image.Model.YXDetailModel;
import zj.health.remote.video.QAVData;

@Instrumented
public class YXCaseDetailsActivity extends Activity {

    private TextView name, sex, age;
    private TextView case_status;

    private Button btn_blzl;
    private Button btn_hzbg;
    private Button btn_kqsp;

    private ImageView img_qiepian1;
    private ImageView img_qiepian2;
    private ImageView img_qiepian3;
    private ImageView img_qiepian4;

    private ImageButton zhankai1;
    private ImageButton zhankai2;
    private ImageButton zhankai3;
    private boolean zhankai1_state = true; // true 缩起 false 展开
    private boolean zhankai2_state = true;
    private boolean zhankai3_state = true;

    private LinearLayout layout_bqxx;   //病情信息
    private LinearLayout layout_hzzl;   //患者资料
    private LinearLayout layout_sqdw;   //申请单位

    private TextView inspect_part;
    private TextView profession;
    private TextView clinic_diagnosis;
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

    private YXDetailModel detailModel;
    private ProgressHUD phud;

    private RelativeLayout layout_txbg;

    private Button btn_txbg;
    private Button btn_ty;
    private Button btn_jj;
    private LinearLayout btn_line;

    private String case_id;
    private TextView back_reason;
    private TextView qiepian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Trace start and end bracket all of onCreate, so the end call must stay last.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_yxcasedetails);

		layout_bqxx = (LinearLayout) findViewById(R.id.layout_bqxx);
		layout_hzzl = (LinearLayout) findViewById(R.id.layout_hzzl);
		layout_sqdw = (LinearLayout) findViewById(R.id.layout_sqdw);

		// All three sections start collapsed, matching the true initial value of the
		// zhankai*_state flags.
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

		img_qiepian1.setVisibility(View.GONE);
		img_qiepian2.setVisibility(View.GONE);
		img_qiepian3.setVisibility(View.GONE);
		img_qiepian4.setVisibility(View.GONE);

		zhankai1 = (ImageButton) findViewById(R.id.zhankai1);
		zhankai2 = (ImageButton) findViewById(R.id.zhankai2);
		zhankai3 = (ImageButton) findViewById(R.id.zhankai3);

		inspect_part = (TextView) findViewById(R.id.inspect_part);
		profession = (TextView) findViewById(R.id.profession);
		clinic_diagnosis = (TextView) findViewById(R.id.clinic_diagnosis);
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

		layout_txbg = (RelativeLayout)findViewById(R.id.layout_txbg);
		btn_txbg = (Button)findViewById(R.id.btn_txbg);
		btn_ty = (Button)findViewById(R.id.btn_ty);
		btn_jj = (Button)findViewById(R.id.btn_jj);
		btn_line = (LinearLayout)findViewById(R.id.btn_line);

		back_reason = (TextView)findViewById(R.id.back_reason);

		qiepian = (TextView)findViewById(R.id.qiepian);

		// Review controls stay hidden until getData knows the case status.
		layout_txbg.setVisibility(View.GONE);
		btn_txbg.setVisibility(View.GONE);
		btn_ty.setVisibility(View.GONE);
		btn_line.setVisibility(View.GONE);
		btn_jj.setVisibility(View.GONE);
		back_reason.setVisibility(View.GONE);
		
		// The same id is sent as the request parameter. It is read only from the launching Intent.
		case_id = getIntent().getStringExtra("case_id");
		Bundle bundle = new Bundle();
		bundle.putString("case_id", case_id);
		
		// Detail request for the case. The response JSON becomes a YXDetailModel, which getData
		// binds to the views.
		new NormalTask<YXDetailModel>(Constants.getImageUrl(), "api.pacs.top.case.detail",
                this, new TaskListener<YXDetailModel>() {

            @Override
            public void doThis(YXDetailModel model) {
                getData(model);
                return;
            }

            @Override
            public YXDetailModel makeNewObj(JSONObject jsonObject) {
                return new YXDetailModel(jsonObject);
            }
        }).startNew(bundle);

		new ProgressHUD(this);
        // Shown after the request is started and dismissed at the end of getData.
        phud = ProgressHUD.show(this, "加载中", false, true, null);

		zhankai1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
				// Toggles the section. The zk drawable is shown while collapsed and sq while
				// expanded, and the flag is kept in step with the visibility.
				if(!zhankai1_state){
					zhankai1_state = true;
					zhankai1.setBackgroundResource(R.drawable.fjzl_list_zk);
					layout_bqxx.setVisibility(View.GONE);
				}else if(zhankai1_state){
					zhankai1_state =false;
					zhankai1.setBackgroundResource(R.drawable.fjzl_list_sq);
					layout_bqxx.setVisibility(View.VISIBLE);
				}
			}
		});

		zhankai2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
				if(!zhankai2_state){
					zhankai2_state = true;
					zhankai2.setBackgroundResource(R.drawable.fjzl_list_zk);
					layout_hzzl.setVisibility(View.GONE);
				}else if(zhankai2_state){
					zhankai2_state =false;
					zhankai2.setBackgroundResource(R.drawable.fjzl_list_sq);
					layout_hzzl.setVisibility(View.VISIBLE);
				}
			}
		});

		zhankai3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
				if(!zhankai3_state){
					zhankai3_state = true;
					zhankai3.setBackgroundResource(R.drawable.fjzl_list_zk);
					layout_sqdw.setVisibility(View.GONE);
				}else if(zhankai3_state){
					zhankai3_state =false;
					zhankai3.setBackgroundResource(R.drawable.fjzl_list_sq);
					layout_sqdw.setVisibility(View.VISIBLE);
				}
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Called with the result of the detail request. It keeps the model, binds every field and
	 * wires the buttons. The buttons shown depend on case_status. The loading HUD from onCreate is
	 * dismissed only at the very end.
	 */
	public void getData(final YXDetailModel detailModel){
		this.detailModel = detailModel;

		name.setText(detailModel.patient.name);
		// Only "M" maps to male. Any other value, including an empty string, shows female. A null
		// sex throws before any field below is bound.
		sex.setText(detailModel.patient.sex.equals("M") ? "男" : "女");
		age.setText(detailModel.patient.age);

		String status = "";
        // Values are copied into finals so the click listeners below can capture them. case_id is
        // turned into a String for the Intent extras.
        final String lanrelor_clinic_id = detailModel.lanrelor_clinic_id;
        final String case_id = "" + detailModel.case_id;
        final String name = detailModel.patient.name;
        final String sex = detailModel.patient.sex;
        final String age = detailModel.patient.age;

        // Set for every status but made visible only for status 4.
        back_reason.setText("退回理由：" + detailModel.reason_refuse);

        btn_blzl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);

                Intent intent = new Intent();
                intent.setClass(YXCaseDetailsActivity.this, DZBLActivity.class);
                intent.putExtra("lanrelor_clinic_id", lanrelor_clinic_id);
                intent.putExtra("case_id", case_id);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("age", age);
                // The rukou extra is set to "0" for entry from this screen.
                intent.putExtra("rukou", "0");
                startActivity(intent);
            }
        });

        btn_hzbg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                Intent intent = new Intent();
                // Report screen for this case. This button is made unclickable for statuses 2, 3
                // and 4.
                intent.setClass(YXCaseDetailsActivity.this, YXReportDetailActivity.class);
                intent.putExtra("case_id", case_id);
                startActivity(intent);
            }
        });

        // With no room id, the video button is greyed and made unclickable and gets no listener.
        if (TextUtils.isEmpty(detailModel.room_id)) {
            btn_kqsp.setBackgroundResource(R.drawable.buttonshape3);
            btn_kqsp.setClickable(false);
        } else {
            btn_kqsp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);

                    // Clicks are blocked while the live room is launched and allowed again once
                    // startMe returns.
                    btn_kqsp.setClickable(false);

                    String userId = FJZL_AppConfig.UserId;
                    String doctorId = FJZL_AppConfig.DoctorId;
                    String doctorName = FJZL_AppConfig.UserName;
                    String time = "" + System.currentTimeMillis();
                    time = time.substring(time.length() - 6, time.length());
                    // room_id is parsed as a decimal int when the button is tapped. It must be
                    // numeric, or NumberFormatException is thrown inside the click.
                    int roomId = Integer.parseInt(detailModel.room_id);

                    // The login model is filled from the QAVData values.
                    TSLLoginModel loginmodel = new TSLLoginModel();

                    loginmodel.setAppid(QAVData.appid);
                    loginmodel.setClassid(QAVData.classid);
                    loginmodel.setMes(QAVData.mes);
                    loginmodel.setResult(QAVData.result);
                    loginmodel.setSig(QAVData.sig);
                    loginmodel.setType(QAVData.type);

                    // The doctor id and the numeric room id identify the user and the room. The
                    // display name comes from UserName.
                    LivingRoomActivity.startMe(YXCaseDetailsActivity.this, loginmodel, doctorId, roomId, doctorName);
                    btn_kqsp.setClickable(true);
                }
            });
        }


        btn_txbg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                Intent intent = new Intent();
                // Write-report screen for this case, visible only for status 3.
                intent.setClass(YXCaseDetailsActivity.this, YXXBGActivity.class);
                intent.putExtra("case_id",case_id);
                startActivity(intent);
            }
        });

        btn_ty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("case_id", case_id);

                // Sends the agree action for this case. The reply's ret_info becomes the toast
                // text in getData2. Prefixing "" keeps the String non-null for Toast.
                new NormalTask<String>(Constants.getImageUrl(), "api.pacs.top.case.agree",
                        YXCaseDetailsActivity.this, new TaskListener<String>() {

                    @Override
                    public void doThis(String message) {
                        getData2(message);
                        return;
                    }

                    @Override
                    public String makeNewObj(JSONObject jsonObject) {
                        return "" + jsonObject.optString("ret_info");
                    }
                }).startNew(bundle);
            }
        });

        btn_jj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                Intent intent = new Intent();
                // Reject screen for this case, visible only for status 2.
                intent.setClass(YXCaseDetailsActivity.this, YXJJBLActivity.class);
                intent.putExtra("case_id",case_id);
                startActivity(intent);
            }
        });

		// Only statuses 2 to 5 produce a label. Any other value leaves the label empty and keeps
		// the visibility set in onCreate, with all review buttons hidden. Status 5 leaves btn_hzbg
		// clickable with its layout background, because only 2, 3 and 4 disable it.
		if(detailModel.case_status==2){
            status = "未审批";

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
            btn_hzbg.setClickable(false);
            // Pending approval shows the agree and reject buttons and hides the write-report
            // button.
            layout_txbg.setVisibility(View.VISIBLE);
            btn_txbg.setVisibility(View.GONE);
            btn_ty.setVisibility(View.VISIBLE);
            btn_line.setVisibility(View.VISIBLE);
            btn_jj.setVisibility(View.VISIBLE);

        }else if(detailModel.case_status==3){
            status = "待诊断";

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
            btn_hzbg.setClickable(false);
            // Awaiting diagnosis shows only the write-report button.
            layout_txbg.setVisibility(View.VISIBLE);
            btn_txbg.setVisibility(View.VISIBLE);
            btn_ty.setVisibility(View.GONE);
            btn_line.setVisibility(View.GONE);
            btn_jj.setVisibility(View.GONE);

        } else if (detailModel.case_status == 4) {
            status = "被退回";

            btn_hzbg.setBackgroundResource(R.drawable.buttonshape3);
            btn_hzbg.setClickable(false);
            // A returned case hides every action and shows the refusal reason.
            layout_txbg.setVisibility(View.GONE);
            btn_txbg.setVisibility(View.GONE);
            btn_ty.setVisibility(View.GONE);
            btn_line.setVisibility(View.GONE);
            btn_jj.setVisibility(View.GONE);
            back_reason.setVisibility(View.VISIBLE);
        } else if (detailModel.case_status == 5) {
            status = "已诊断";

            layout_txbg.setVisibility(View.GONE);
        }

		case_status.setText(status);

        // The id is parsed as an int here, so a non-numeric value throws NumberFormatException. An
        // empty id, or one that parses to zero or less, disables the medical record button.
        if (TextUtils.isEmpty(detailModel.lanrelor_clinic_id)
                || Integer.parseInt(detailModel.lanrelor_clinic_id) <= 0 || detailModel.lanrelor_clinic_id == null) {
            btn_blzl.setBackgroundResource(R.drawable.buttonshape3);
            btn_blzl.setClickable(false);
        }

        if (detailModel.list_slide == null || detailModel.list_slide.size() == 0) {
            qiepian.setVisibility(View.GONE);
        } else {
            qiepian.setVisibility(View.VISIBLE);

            // At most four slides are shown, one per ImageView. Entries past index 3 are ignored,
            // and unused views stay GONE from onCreate.
            for (int i = 0; i < detailModel.list_slide.size(); i++) {
                if (i == 0) {
                    img_qiepian1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url)
                            .centerCrop().into(img_qiepian1);

                    img_qiepian1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(YXCaseDetailsActivity.this, YXSlideWebActivity.class);
                            // The index is fixed to this view's slide, and the list is read when
                            // the view is tapped, not when it is bound.
                            intent.putExtra("pacs_url", detailModel.list_slide.get(0).pacs_url);
                            startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    img_qiepian2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url)
                            .centerCrop().into(img_qiepian2);

                    img_qiepian2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(YXCaseDetailsActivity.this, YXSlideWebActivity.class);
                            intent.putExtra("pacs_url", detailModel.list_slide.get(1).pacs_url);
                            startActivity(intent);
                        }
                    });
                } else if (i == 2) {
                    img_qiepian3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url)
                            .centerCrop().into(img_qiepian3);

                    img_qiepian3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(YXCaseDetailsActivity.this, YXSlideWebActivity.class);
                            intent.putExtra("pacs_url", detailModel.list_slide.get(2).pacs_url);
                            startActivity(intent);
                        }
                    });
                } else if (i == 3) {
                    img_qiepian4.setVisibility(View.VISIBLE);
                    Glide.with(this).load(detailModel.list_slide.get(i).thumbnail_url)
                            .centerCrop().into(img_qiepian4);

                    img_qiepian4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, YXCaseDetailsActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(YXCaseDetailsActivity.this, YXSlideWebActivity.class);
                            intent.putExtra("pacs_url", detailModel.list_slide.get(3).pacs_url);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

		inspect_part.setText(detailModel.illness.inspect_part);
		profession.setText(detailModel.illness.profession);
		clinic_diagnosis.setText(detailModel.illness.clinic_diagnosis);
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
		departments.setText(detailModel.apply.department);
		doctor_name.setText(detailModel.apply.doctor_name);
		doctor_phone.setText(detailModel.apply.doctor_phone);
		apply_time.setText(detailModel.apply.apply_time);
        phud.dismiss();
	}

	/**
	 * Runs after a successful agree. ImageRefresh is posted so subscribers can reload. Then the
	 * list screen is opened and this one is closed, so back does not return to an already-approved
	 * case.
	 */
	public void getData2(final String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new ImageRefresh());

        Intent intent = new Intent();
        intent.setClass(YXCaseDetailsActivity.this, RemoteImageActivity.class);
        startActivity(intent);
        this.finish();
    }

	@Override
	public void finish(){
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onPause(){
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	
	@Override
	public void onResume(){
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	
	@Override
	public void onStart(){
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	@Override
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
