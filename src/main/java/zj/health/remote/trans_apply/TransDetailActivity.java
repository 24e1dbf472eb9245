/*
 * Shows the details of one referral application, loading them either from the server or from
 * values stored locally through Constants.getTransString, as the isFromNet intent extra selects.
 * The base activity's hooks run in this order: doSthBeforeSetView reads the intent, initView shows
 * buttons for the page status, initData fills the rows, and initEvent registers with EventBus. The
 * first button either agrees to an incoming referral through transDecision or submits the stored
 * draft through transSubmit. The second button opens TransRefuseActivity, and this page closes
 * itself when a TransRefuseSuccessEvent is posted. Network calls are built on ThreadPool threads
 * and sent with NormalTask; their results come back through TaskListener.doThis.
 */
package zj.health.remote.trans_apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.ThreadPool.ThreadPool;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.base.util.PreferenceUtils;
import zj.health.remote.trans.TransRefuseActivity;
import zj.health.remote.trans.TwoWayReferralActivity;
import zj.health.remote.trans.event.TransInRefreshListEvent;
import zj.health.remote.trans.event.TransOutRefreshListEvent;
import zj.health.remote.trans.event.TransRefuseSuccessEvent;
import zj.health.remote.trans.event.TransSwitchEvent;
import zj.health.remote.trans_apply.model.TransBaseModel;
import zj.health.remote.trans_apply.model.TransDetailModel;
import zj.health.remote.trans_apply.util.NormalUtils;
import zj.health.remote.trans_apply.util.Trace;
import zj.health.remote.trans_apply.widget.DataLayout;

/**
 * Fields status, id, apply_type and isFromNet are set once from the intent and then read by the
 * loading, click and request methods.
 */
@Instrumented
public class TransDetailActivity extends MyBaseActivity {

    /*页面类型*/
    private String status = "";
    /*明细id*/
    private String id;
    /*申请类型*/
    private String apply_type;
    /*区分本地转诊还是网络转诊*/
    private boolean isFromNet;

    /**
     * These are the intent extra keys a caller must set. doSthBeforeSetView reads "status" and
     * "id" as literals, which equal EXTRA_STATUS and EXTRA_ID, so those keys and these constants
     * must stay the same.
     */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_APPLY_TYPE = "apply_type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ISFROMNET = "isFromNet";

    /**
     * Page-type values, compared with status in initView and firstClick. Any value not listed,
     * such as STATUS_DEFAULT, leaves both buttons as the layout defines them.
     */
    public static final String STATUS_DEFAULT = "";
    public static final String STATUS_WAIT = "同意/拒绝";
    public static final String STATUS_REFUSE = "拒绝";
    public static final String STATUS_SUBMIT = "提交";

    //转诊类型
    public static final String PRE = "4";
    public static final String IN = "5";
    public static final String CANCEL = "6";
    public static final String OUT = "7";
    public static final String APPOINTMENT = "8";
    public static final String TRANS = "11";
    public static final String ARRANGE = "10";
    public static final String SETTLE = "12";

    //状态码
    public static final String WAIT = "1";
    /**
     * Status code sent to the server by firstClick through transDecision to agree to a waiting
     * referral.
     */
    public static final String READY = "2";
    public static final String REFUSE = "3";

    /**
     * Each DataLayout row shows its value as right text. transSubmit reads several rows back with
     * getRightText, so what is displayed here is also what gets submitted.
     */
    @BindView(R.id.mTransDetailApplyTimeDaL)
    DataLayout mTransDetailApplyTimeDaL;
    @BindView(R.id.mTransDetailInDaL)
    DataLayout mTransDetailInDaL;
    @BindView(R.id.mTransDetailDoctorDaL)
    DataLayout mTransDetailDoctorDaL;
    @BindView(R.id.mTransDetailIllnessReasonTxt)
    TextView mTransDetailIllnessReasonTxt;
    @BindView(R.id.mTransDetailPatientIdDaL)
    DataLayout mTransDetailPatientIdDaL;
    @BindView(R.id.mTransDetailPatientAgeDaL)
    DataLayout mTransDetailPatientAgeDaL;
    @BindView(R.id.mTransDetailPatientSexDaL)
    DataLayout mTransDetailPatientSexDaL;
    @BindView(R.id.mTransDetailPatientBirthdayDaL)
    DataLayout mTransDetailPatientBirthdayDaL;
    @BindView(R.id.mTransDetailPatientAddressDaL)
    DataLayout mTransDetailPatientAddressDaL;
    @BindView(R.id.mTransDetailPatientNameDaL)
    DataLayout mTransDetailPatientNameDaL;
    @BindView(R.id.mTransDetailPatientPhoneDaL)
    DataLayout mTransDetailPatientPhoneDaL;
    @BindView(R.id.mTransDetailPatientOtherPhoneDaL)
    DataLayout mTransDetailPatientOtherPhoneDaL;
    @BindView(R.id.mTransDetailReasonTxt)
    TextView mTransDetailReasonTxt;
    @BindView(R.id.mTransDetailBPDaL)
    DataLayout mTransDetailBPDaL;
    @BindView(R.id.mTransDetailPDaL)
    DataLayout mTransDetailPDaL;
    @BindView(R.id.mTransDetailMainComplaintTxt)
    TextView mTransDetailMainComplaintTxt;
    @BindView(R.id.mTransDetailTimeDaL)
    DataLayout mTransDetailTimeDaL;
    @BindView(R.id.mTransDetailToolDaL)
    DataLayout mTransDetailToolDaL;
    @BindView(R.id.mTransDetailTDaL)
    DataLayout mTransDetailTDaL;
    @BindView(R.id.mTransDetailMainDiagnosisTxt)
    TextView mTransDetailMainDiagnosisTxt;
    @BindView(R.id.mTransDetailRDaL)
    DataLayout mTransDetailRDaL;
    @BindView(R.id.mTransDetailHospitalizationIdDaL)
    DataLayout mTransDetailHospitalizationIdDaL;
    @BindView(R.id.mTransDetailFirBtn)
    Button mTransDetailFirBtn;
    @BindView(R.id.mTransDetailSecBtn)
    Button mTransDetailSecBtn;
    @BindView(R.id.mTransDetailAssessmentDaL)
    DataLayout mTransDetailAssessmentDaL;
    @BindView(R.id.mTransDetailOutDaL)
    DataLayout mTransDetailOutDaL;
    @BindView(R.id.mTransDetailRefuseReasonTxt)
    TextView mTransDetailRefuseReasonTxt;
    @BindView(R.id.mTransDetailDegreeDaL)
    DataLayout mTransDetailDegreeDaL;
    @BindView(R.id.mTransDetailTransTitleLiL)
    LinearLayout mTransDetailTransTitleLiL;
    @BindView(R.id.mTransDetailTransBodyLiL)
    LinearLayout mTransDetailTransBodyLiL;
    @BindView(R.id.mTransDetailOtherReasonTxt)
    TextView mTransDetailOtherReasonTxt;
    @BindView(R.id.mTransDetailInsulateDaL)
    DataLayout mTransDetailInsulateDaL;
    /**
     * Container for the whole detail body. Both fill paths fade it in by animating alpha to 1 over
     * 800 ms once the rows are set.
     */
    @BindView(R.id.mTransDetailLiL)
    LinearLayout mTransDetailLiL;

    /**
     * Runs before the content view is set, so the fields are ready when initView and initData run.
     * isFromNet defaults to true, so a caller that leaves the extra out gets the network load.
     */
    @Override
    protected void doSthBeforeSetView(Bundle savedInstanceState) {
        super.doSthBeforeSetView(savedInstanceState);
        status = getIntent().getStringExtra("status");
        id = getIntent().getStringExtra("id");
        apply_type = getIntent().getStringExtra(EXTRA_APPLY_TYPE);
        isFromNet = getIntent().getBooleanExtra(EXTRA_ISFROMNET, true);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_trans_detail;
    }

    /**
     * Only the status taken from the intent decides which controls appear. STATUS_WAIT shows both
     * agree and refuse, STATUS_SUBMIT shows a single button relabelled for submitting, and
     * STATUS_REFUSE shows the return-reason text.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mNavigationCenterTxt.setText("转诊详情");
        switch (status) {
            case STATUS_REFUSE:
                mTransDetailRefuseReasonTxt.setVisibility(View.VISIBLE);
                break;
            case STATUS_WAIT:

                mTransDetailFirBtn.setVisibility(View.VISIBLE);
                mTransDetailSecBtn.setVisibility(View.VISIBLE);

                break;
            case STATUS_SUBMIT:

                mTransDetailFirBtn.setVisibility(View.VISIBLE);
                mTransDetailFirBtn.setText("提交");
                break;
            default:
                break;
        }

    }

    /**
     * Picks the data source: the server detail for an existing application, or the locally stored
     * draft that transSubmit may later send.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (isFromNet) {
            getDataFromNet();
        } else {
            fillDataFromPre();
        }
    }

    /**
     * Fills every row from locally stored draft values instead of a server model, and hides the
     * time row. Units are appended whatever the stored value is, so an empty temperature still
     * shows "℃".
     */
    private void fillDataFromPre() {
        mTransDetailTimeDaL.setVisibility(View.GONE);
        mTransDetailHospitalizationIdDaL.setRightText(Constants.getTransString("trans_hospitalization_id"));
        mTransDetailPatientNameDaL.setRightText(Constants.getTransString("trans_name"));
        mTransDetailPatientIdDaL.setRightText(Constants.getTransString("trans_id_card"));
        mTransDetailPatientSexDaL.setRightText(Constants.getTransString("trans_sex"));
        mTransDetailPatientAgeDaL.setRightText(Constants.getTransString("trans_age"));
        // Year, month and day (stored padded) are joined as checked in step 1, e.g. "1980-05-12";
        // no birthday stays empty.
        String birthday = Constants.getTransString("trans_year") + "-" + Constants.getTransString("trans_month") + "-" + Constants.getTransString("trans_day");
        // "--" is what the concatenation gives when year, month and day are all empty.
        mTransDetailPatientBirthdayDaL.setRightText(birthday.equals("--") ? "" : birthday);
        mTransDetailPatientAddressDaL.setRightText(Constants.getTransString("trans_address"));
        mTransDetailPatientPhoneDaL.setRightText(Constants.getTransString("trans_phone"));
        mTransDetailPatientOtherPhoneDaL.setRightText(Constants.getTransString("trans_other_phone"));

        mTransDetailMainComplaintTxt.setText(Constants.getTransString("trans_main_tell"));
        mTransDetailMainDiagnosisTxt.setText(Constants.getTransString("trans_main_diagnosis"));
        mTransDetailTDaL.setRightText(Constants.getTransString("trans_vital_signs_t") + "℃");
        mTransDetailPDaL.setRightText(Constants.getTransString("trans_vital_signs_p") + "次/分");
        mTransDetailRDaL.setRightText(Constants.getTransString("trans_vital_signs_r") + "次/分");
        // Blood pressure is shown as the two stored values around a slash, e.g. "120" and "80"
        // become "120/80mmHg".
        mTransDetailBPDaL.setRightText(Constants.getTransString("trans_vital_signs_b") + "/" + Constants.getTransString("trans_vital_signs_s") + "mmHg");

        mTransDetailIllnessReasonTxt.setText(Constants.getTransString("trans_illness"));
        mTransDetailReasonTxt.setText(Constants.getTransString("trans_reason"));
        mTransDetailDegreeDaL.setRightText(Constants.getTransString("trans_danger_level"));

        // An empty isolation requirement is shown as "无". transSubmit turns "无" back into ""
        // before sending, so the two methods must agree on this placeholder.
        String insulate = Constants.getTransString("trans_require_content");
        if (TextUtils.isEmpty(insulate)) {
            insulate = "无";
        }
        mTransDetailInsulateDaL.setRightText(insulate);
        mTransDetailToolDaL.setRightText(Constants.getTransString("trans_tool"));
        mTransDetailAssessmentDaL.setRightText(Constants.getTransString("trans_assessment"));
        mTransDetailOtherReasonTxt.setText(Constants.getTransString("trans_temp3"));
        // Hospital and department are joined with one space into a single row, e.g. "A院 内科". The
        // doctor and receiving rows follow the same pattern.
        mTransDetailOutDaL.setRightText(Constants.getTransString("trans_hospital_out") + " " + Constants.getTransString("trans_department_out"));
        mTransDetailDoctorDaL.setRightText(Constants.getTransString("trans_doctor_name") + " " + Constants.getTransString("trans_doctor_phone"));
        mTransDetailInDaL.setRightText(Constants.getTransString("trans_hospital_in") + " " + Constants.getTransString("trans_department_in"));
        //旅居时间暂时添加为申请时间
        mTransDetailApplyTimeDaL.setVisibility(View.GONE);
        // The row stays hidden, but its text is still set.
        mTransDetailApplyTimeDaL.setRightText(Constants.getTransString("trans_living_time"));
        // The fade-in runs synchronously here because the local values are already available.
        mTransDetailLiL.animate().setDuration(800).alpha(1);
    }

    /**
     * Requests the detail for id and apply_type with the current token. The row filling and
     * fade-in happen only in doThis, after the response has been parsed.
     */
    private void getDataFromNet() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("token", FJZL_AppConfig.Token);
        bundle.putString("apply_type", apply_type);
        // The request names the server method "api.turn.patient.infor.fresh" on the referral base
        // URL. The activity is passed as the task's context.
        new NormalTask<>(Constants.getTransUrl(), "api.turn.patient.infor.fresh", this, new TaskListener<TransDetailModel>() {
            @Override
            public void doThis(TransDetailModel transDetailModel) {

                fillData(transDetailModel.getModel());
                mTransDetailLiL.animate().setDuration(800).alpha(1);

            }

            // Converts the raw response to a string with the instrumentation helper, then lets
            // Gson map it onto TransDetailModel. doThis receives what this returns.
            @Override
            public TransDetailModel makeNewObj(JSONObject jsonObject) {
                String mJson;
                if (jsonObject instanceof JSONObject)
                    mJson = JSONObjectInstrumentation.toString(jsonObject);
                else
                    mJson = jsonObject.toString();
                return new Gson().fromJson(mJson, TransDetailModel.class);
            }
        }).hasParams(false).start(bundle);
    }

    /**
     * Copies the server model into the rows. Optional fields are null-checked and shown as "".
     * Numeric vital signs get their unit only when present, so a missing pulse shows an empty row
     * instead of a bare "次/分".
     */
    private void fillData(TransDetailModel.ModelBean transDetailModel) {

        // The return reason is always prefixed and set, but initView only makes it visible for
        // STATUS_REFUSE pages.
        String refuse = "退回理由：" + transDetailModel.getRefuse();
        mTransDetailRefuseReasonTxt.setText(refuse);

        if (transDetailModel.getHospitalization_id() == null) {
            mTransDetailHospitalizationIdDaL.setRightText("");
        } else {
            mTransDetailHospitalizationIdDaL.setRightText(transDetailModel.getHospitalization_id());
        }
        mTransDetailPatientNameDaL.setRightText(transDetailModel.getName());
        mTransDetailPatientSexDaL.setRightText(transDetailModel.getSex());
        if(transDetailModel.getId_card() == null){
            mTransDetailPatientIdDaL.setRightText("");
        }else {
            mTransDetailPatientIdDaL.setRightText(transDetailModel.getId_card());
        }
        mTransDetailPatientAgeDaL.setRightText(transDetailModel.getAge());
        if (transDetailModel.getBirthday() == null) {
            mTransDetailPatientBirthdayDaL.setRightText("");
        } else {
            mTransDetailPatientBirthdayDaL.setRightText(transDetailModel.getBirthday());
        }
        if (transDetailModel.getAddress() == null) {
            mTransDetailPatientAddressDaL.setRightText("");
        } else {
            mTransDetailPatientAddressDaL.setRightText(transDetailModel.getAddress());
        }
        mTransDetailPatientPhoneDaL.setRightText(transDetailModel.getPhone());

        mTransDetailMainComplaintTxt.setText(transDetailModel.getMain_tell());
        if (transDetailModel.getOther_phone() == null) {
            mTransDetailPatientOtherPhoneDaL.setRightText("");
        } else {
            mTransDetailPatientOtherPhoneDaL.setRightText(transDetailModel.getOther_phone());
        }
        mTransDetailMainDiagnosisTxt.setText(transDetailModel.getMain_diagnosis());
        if (transDetailModel.getVital_signs_p() == null) {
            mTransDetailPDaL.setRightText("");
        } else {
            mTransDetailPDaL.setRightText(transDetailModel.getVital_signs_p() + "次/分");
        }
        if (transDetailModel.getVital_signs_r() == null) {
            mTransDetailRDaL.setRightText("");
        } else {
            mTransDetailRDaL.setRightText(transDetailModel.getVital_signs_r() + "次/分");
        }
        if (transDetailModel.getVital_signs_t() == null) {
            mTransDetailTDaL.setRightText("");
        } else {
            mTransDetailTDaL.setRightText(transDetailModel.getVital_signs_t() + "℃");
        }
        // Blood pressure needs both values. If either one is null the whole row is left empty
        // instead of showing half a reading.
        if (transDetailModel.getVital_signs_b() == null || transDetailModel.getVital_signs_s() == null) {
            mTransDetailBPDaL.setRightText("");
        } else {
            mTransDetailBPDaL.setRightText(transDetailModel.getVital_signs_b() + "/" + transDetailModel.getVital_signs_s() + "mmHg");
        }

        mTransDetailIllnessReasonTxt.setText(transDetailModel.getIllness_and_reason());
        mTransDetailReasonTxt.setText(transDetailModel.getReason());
        mTransDetailDegreeDaL.setRightText(transDetailModel.getDanger_level());
        mTransDetailInsulateDaL.setRightText(transDetailModel.getRequire_content());
        mTransDetailToolDaL.setRightText(transDetailModel.getTool());
        mTransDetailAssessmentDaL.setRightText(transDetailModel.getAssessment());
        mTransDetailOtherReasonTxt.setText(transDetailModel.getOther_require());
        mTransDetailOutDaL.setRightText(transDetailModel.getHospital_out() + " " + transDetailModel.getDepartment_out());
        mTransDetailDoctorDaL.setRightText(transDetailModel.getDoctor_name() + " " + transDetailModel.getDoctor_phone());
        mTransDetailInDaL.setRightText(transDetailModel.getHospital_in() + " " + transDetailModel.getDepartment_in());

        //旅居时间暂时添加为申请时间
        mTransDetailApplyTimeDaL.setRightText(transDetailModel.getLiving_time());
        // The application time row is filled only on this path, because fillDataFromPre hides it.
        mTransDetailTimeDaL.setRightText(transDetailModel.getApply_out_time());

    }

    /**
     * 等待同意
     */
    @OnClick(R.id.mTransDetailFirBtn)
    public void firstClick() {
        // For a waiting referral, the first button agrees by sending READY with an empty reason.
        // Refusing goes through secondClick instead.
        if (status.equals(STATUS_WAIT)) {
            //第一个按钮是同意
            transDecision(READY, "");
        } else if (status.equals(STATUS_SUBMIT)) {
            //只有一个按钮，提交
            //防连点
            mTransDetailFirBtn.setEnabled(false);
            // The button stays disabled until transSubmit's request comes back, or until the
            // repeat-click guard turns it back on.
            transSubmit();

        }
    }

    /**
     * 提交转诊
     */
    private void transSubmit() {

        // This guards against repeat clicks in addition to the disabled button; when
        // avoidManyClicks returns true, no request is sent and the button is enabled again.
        if (NormalUtils.avoidManyClicks(mTransDetailFirBtn, 2000)) {
            // Re-enabling here matters because firstClick disabled the button before calling this
            // method. Without it, a rejected click would leave the button dead.
            mTransDetailFirBtn.setEnabled(true);
            return;
        }
        // The parameters are gathered on a pool thread. Identity fields and danger level come from
        // the displayed rows, and most clinical and routing fields come straight from the stored
        // draft values.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("token", FJZL_AppConfig.Token);

                params.putString("hospitalization_id", mTransDetailHospitalizationIdDaL.getRightText());
                params.putString("name", mTransDetailPatientNameDaL.getRightText());
                params.putString("age", mTransDetailPatientAgeDaL.getRightText());
                params.putString("sex", mTransDetailPatientSexDaL.getRightText());
                params.putString("birthday", mTransDetailPatientBirthdayDaL.getRightText());
                params.putString("id_card", mTransDetailPatientIdDaL.getRightText());
                params.putString("address", mTransDetailPatientAddressDaL.getRightText());
                params.putString("phone", mTransDetailPatientPhoneDaL.getRightText());
                // From here on, values are read from storage by key rather than from the rows, so
                // anything typed into the screen for these fields is not what gets sent.
                params.putString("other_phone", Constants.getTransString("trans_other_phone"));
                params.putString("main_tell", Constants.getTransString("trans_main_tell"));
                params.putString("main_diagnosis", Constants.getTransString("trans_main_diagnosis"));
                params.putString("vital_signs_t", Constants.getTransString("trans_vital_signs_t"));
                params.putString("vital_signs_p", Constants.getTransString("trans_vital_signs_p"));
                params.putString("vital_signs_r", Constants.getTransString("trans_vital_signs_r"));
                params.putString("vital_signs_b", Constants.getTransString("trans_vital_signs_b"));
                params.putString("vital_signs_s", Constants.getTransString("trans_vital_signs_s"));
                params.putString("illness", Constants.getTransString("trans_illness"));
                params.putString("reason", Constants.getTransString("trans_reason"));
                params.putString("danger_level", mTransDetailDegreeDaL.getRightText());
                params.putString("assessment", Constants.getTransString("trans_assessment"));
                params.putString("isolation_requirements", Constants.getTransString("trans_isolation_requirements"));
                // Undoes fillDataFromPre's placeholder, so "no isolation requirement" is sent as
                // an empty string, not as the word "无".
                String insulate = mTransDetailInsulateDaL.getRightText();
                if (insulate.equals("无")) {
                    insulate = "";
                }
                params.putString("require_content", insulate);
                params.putString("temp3", mTransDetailOtherReasonTxt.getText().toString());
                params.putString("hospital_out", Constants.getTransString("trans_hospital_out"));
                params.putString("hospital_out_id", Constants.getTransString("trans_hospital_out_id"));
                params.putString("department_out", Constants.getTransString("trans_department_out"));
                params.putString("department_out_id", Constants.getTransString("trans_department_out_id"));
                params.putString("hospital_in", Constants.getTransString("trans_hospital_in"));
                params.putString("hospital_in_id", Constants.getTransString("trans_hospital_in_id"));
                params.putString("department_in", Constants.getTransString("trans_department_in"));
                params.putString("department_in_id", Constants.getTransString("trans_department_in_id"));
                params.putString("doctor_name", Constants.getTransString("trans_doctor_name"));
                params.putString("doctor_phone", Constants.getTransString("trans_doctor_phone"));

                params.putString("tool", Constants.getTransString("trans_tool"));
                // degree and type are fixed for every submission, whatever the danger-level row
                // shows.
                params.putString("degree", "2");
                params.putString("type", "1");
                /*旅居时间传申请时间*/
                params.putString("living_time", Constants.getTransString("trans_living_time"));
                /*写死*/
                params.putString("advance_time", "5");
                // These fixed values are sent the same way on every submission.
                params.putString("bed_type", "1");
                params.putString("illness_need", "010");

                switch (Constants.getTransString("trans_type")) {

                    case "转诊到门诊":
                    case "转诊到住院":
                    default:

                        break;

                }

                // Submits the application to "api.transfer.turn.application". The response is
                // parsed into TransBaseModel by makeNewObj before doThis runs.
                new NormalTask<>(Constants.getTransUrl(), "api.transfer.turn.application", TransDetailActivity.this, new TaskListener<TransBaseModel>() {
                    @Override
                    public void doThis(TransBaseModel transBaseModel) {
                        // Success is recognised only by an exact match on the returned message
                        // text. Any other text, including a success worded differently, takes the
                        // failure branch.
                        if (transBaseModel.getI().equals("转诊申请提交成功")) {
                            Trace.show(TransDetailActivity.this, "提交成功");
                            // On success the stored draft is cleared first, so a later draft
                            // screen starts empty. Then the outgoing list is told to refresh.
                            clear();
                            //发送刷新列表请求
                            EventBus.getDefault().post(new TransOutRefreshListEvent());

                            TransSwitchEvent transSwitchEvent = new TransSwitchEvent();
                            // The target index 1 is what the switch event carries to its
                            // listeners. TwoWayReferralActivity is started right after that.
                            final int TWO_WAY_REFERRAL = 1;
                            transSwitchEvent.setTar(TWO_WAY_REFERRAL);

                            EventBus.getDefault().post(transSwitchEvent);

                            // The button is re-enabled before finish(), matching the failure
                            // branch, so neither outcome leaves it disabled.
                            mTransDetailFirBtn.setEnabled(true);

                            startActivity(new Intent(TransDetailActivity.this, TwoWayReferralActivity.class));


                            finish();
                        } else {
                            Trace.e(transBaseModel.getM());
                            Trace.show(TransDetailActivity.this, transBaseModel.getI());
                            mTransDetailFirBtn.setEnabled(true);
                        }


                    }

                    @Override
                    public TransBaseModel makeNewObj(JSONObject jsonObject) {
                        String mJson;
                        if (jsonObject instanceof JSONObject)
                            mJson = JSONObjectInstrumentation.toString(jsonObject);
                        else
                            mJson = jsonObject.toString();
                        return new Gson().fromJson(mJson, TransBaseModel.class);
                    }
                }).hasParams(false).startNew(params);


            }
        });

    }

    /**
     * 清理SharePreferrance
     */
    private void clear() {
        // Removes every value in the "TRANS" preference group.
        PreferenceUtils.clear(this, "TRANS");
    }

    /**
     * 拒绝
     */
    @OnClick(R.id.mTransDetailSecBtn)
    public void secondClick() {
        // Hands this application's id to the refuse screen as "refuseId". That screen posts
        // TransRefuseSuccessEvent, which onEvent uses to close this page.
        Intent intent = new Intent(this, TransRefuseActivity.class);
        intent.putExtra("refuseId", id);
        startActivity(intent);
    }

    /**
     * 转诊是否同意的请求
     *
     * @param status 状态码
     * @param reason 拒绝原因
     */
    private void transDecision(final String status, final String reason) {

        // The reason is checked for emoji before any request is queued. firstClick passes "", so
        // the agree path only stops here if hasEmoji reports it for an empty string.
        if (NormalUtils.hasEmoji(reason)) {
            Trace.show(this, "请不要输入emoji表情");
            return;
        }

        // The request is built on a pool thread. Its id, status code and reason are sent with the
        // current token.
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("id", String.valueOf(id));
                params.putString("status", status);
                params.putString("reason", reason);
                params.putString("token", FJZL_AppConfig.Token);

                // Sends the agree or refuse decision to "api.turn.in.patient.deal.fresh". The
                // reply is parsed into TransBaseModel by makeNewObj.
                new NormalTask<>(Constants.getTransUrl(), "api.turn.in.patient.deal.fresh", TransDetailActivity.this, new TaskListener<TransBaseModel>() {
                    @Override
                    public void doThis(TransBaseModel result) {
                        // The server message is shown before the success test, so the user sees it
                        // on failure as well.
                        Trace.show(TransDetailActivity.this, result.getI());

                        // Any reply containing "成功" counts as success. The incoming list is told
                        // to refresh and the page closes; otherwise the message is only logged.
                        if (result.getI().contains("成功")) {
                            Trace.show(TransDetailActivity.this, result.getI());

                            //发送刷新列表事件
                            EventBus.getDefault().post(new TransInRefreshListEvent());
                            finish();

                        } else {

                            Trace.e(result.getI());

                        }
                    }

                    @Override
                    public TransBaseModel makeNewObj(JSONObject jsonObject) {
                        String mJson;
                        if (jsonObject instanceof JSONObject)
                            mJson = JSONObjectInstrumentation.toString(jsonObject);
                        else
                            mJson = jsonObject.toString();
                        return new Gson().fromJson(mJson, TransBaseModel.class);
                    }
                }).hasParams(false).startNew(params);
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Registration is needed so onEvent receives TransRefuseSuccessEvent. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with initEvent, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 拒绝成功后关闭本页
     */
    @Subscribe
    public void onEvent(TransRefuseSuccessEvent event) {
        // Closes the detail page after the refuse screen reports success, so the user does not
        // return to a decided referral.
        finish();
    }
}
