/*
 * Collects the sending and receiving sides of a patient transfer, then hands them to
 * TransDetailActivity for submission. The sending hospital and department come from
 * FJZL_AppConfig. The receiving hospital and department are picked from lists fetched from the
 * server. Start-up fetches hospitals, which auto-selects the first one and chains a department
 * fetch; picking another hospital clears the departments and fetches them again. Names and IDs are
 * kept in parallel lists: hospitalList[i] pairs with hospitalIDList[i], and departmentList[i] with
 * departmentIDList[i]. next() validates the form, writes every value to the Constants trans store
 * and opens the detail screen.
 */
package zj.health.remote.trans_apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.net.NormalTask;
import zj.health.remote.base.net.TaskListener;
import zj.health.remote.trans_apply.model.TransDepartmentModel;
import zj.health.remote.trans_apply.model.TransHospitalModel;
import zj.health.remote.trans_apply.util.NormalUtils;
import zj.health.remote.trans_apply.util.RegexUtils;
import zj.health.remote.trans_apply.util.Trace;
import zj.health.remote.trans_apply.widget.DataInputLayout;
import zj.health.remote.trans_apply.widget.DataLayout;
import zj.health.remote.trans_apply.widget.DatePickerFragment;
import zj.health.remote.trans_apply.widget.StateButtonUtil;

@Instrumented
public class TransInOutMsgActivity extends MyBaseActivity {
    @BindView(R.id.mTransInOutGoOutHospitalDaL)
    DataLayout mTransInOutGoOutHospitalDaL;
    @BindView(R.id.mTransInOutGoOutDepartmentsDaL)
    DataLayout mTransInOutGoOutDepartmentsDaL;
    @BindView(R.id.mTransInOutGoInHospitalDaL)
    DataLayout mTransInOutGoInHospitalDaL;
    @BindView(R.id.mTransInOutGoInDepartmentDaL)
    DataLayout mTransInOutGoInDepartmentDaL;
    @BindView(R.id.mTransInOutDoctorNameDIL)
    DataInputLayout mTransInOutDoctorNameDIL;
    @BindView(R.id.mTransInOutDoctorPhoneDIL)
    DataInputLayout mTransInOutDoctorPhoneDIL;
    @BindView(R.id.mTransInOutApplyInTimeDaL)
    DataLayout mTransInOutApplyInTimeDaL;
    /**
     * Name and ID lists share one order, so an index found in a name list selects the matching ID;
     * fill* replaces them on each fetch.
     */
    private StateButtonUtil util;
    private List<String> hospitalList = new ArrayList<String>();
    private List<String> hospitalIDList = new ArrayList<String>();
    private List<String> departmentList = new ArrayList<String>();
    private List<String> departmentIDList = new ArrayList<String>();
    /**
     * One progress dialog, built in initView, reused by both fetches; each fetch sets its own
     * title before showing it.
     */
    private MaterialDialog dialog;

    @OnClick(R.id.mTransInOutApplyInTimeDaL)
    public void applyTime() {
        // The picker opens on the last chosen date (mDate); the callback keeps the new Date for
        // the next opening and writes the year/month/day it was given as the row text.
        DatePickerFragment dialog = DatePickerFragment.newInstance(mDate).setListener(new DatePickerFragment.DateSetListener() {
            @Override
            public void setDate(Date d, int year, int month, int day) {
                mDate = d;
                mTransInOutApplyInTimeDaL.setRightText(year + "年" + month + "月" + day + "日");
            }
        });
        dialog.show(getSupportFragmentManager(), "applyTime");
    }

    @OnClick(R.id.mApplyIllnessBtn)
    public void next() {
        // Name and phone are joined so a single emoji check covers both inputs.
        if (NormalUtils.hasEmoji(mTransInOutDoctorNameDIL.getRightText().toString()
                + mTransInOutDoctorPhoneDIL.getRightText())) {
            Trace.show(this, "请不要输入emoji表情");
            return;
        } else {
            // Empty ID lists mean a fetch has not completed or returned nothing; this also covers
            // the moment after a new hospital is picked, when the departments have been cleared
            // and not yet refetched.
            if (hospitalIDList.size() == 0 || departmentIDList.size() == 0) {
                Trace.show(this, "没有获取到转入医院和科室");
                return;
            }

            if (mTransInOutDoctorNameDIL.getRightText().toString().equals("")) {
                Trace.show(this, "请填写经治医生姓名");
                return;
            }

            if (!RegexUtils.isMobileSimple(mTransInOutDoctorPhoneDIL.getRightText())) {
                Trace.show(this, "请填写正确经治医生联系方式");
                return;
            }

            if (departmentList.indexOf(mTransInOutGoInDepartmentDaL.getRightText()) == -1) {
                Trace.show(this, "没有获取到转入科室");
                return;
            }

            if (hospitalList.indexOf(mTransInOutGoInHospitalDaL.getRightText()) == -1) {
                Trace.show(this, "没有获取到转入医院");
                return;
            }

            Constants.putTransString("trans_hospital_out", FJZL_AppConfig.UnitName);
            Constants.putTransString("trans_hospital_out_id", FJZL_AppConfig.UnitId);
            Constants.putTransString("trans_department_out", FJZL_AppConfig.SectionName);
            Constants.putTransString("trans_department_out_id", FJZL_AppConfig.SectionId);

            // IDs are found by the position of the displayed name. For example, with hospitalList
            // ["A","B"], hospitalIDList ["11","12"] and "B" shown, indexOf gives 1 and "12" is
            // stored. If a name appears twice, the first match's ID is used.
            Constants.putTransString("trans_hospital_in", mTransInOutGoInHospitalDaL.getRightText());
            Constants.putTransString("trans_hospital_in_id", hospitalIDList.get(hospitalList.indexOf(mTransInOutGoInHospitalDaL.getRightText())));
            Constants.putTransString("trans_department_in", mTransInOutGoInDepartmentDaL.getRightText());
            Constants.putTransString("trans_department_in_id", departmentIDList.get(departmentList.indexOf(mTransInOutGoInDepartmentDaL.getRightText())));

            Constants.putTransString("trans_doctor_name", mTransInOutDoctorNameDIL.getRightText().toString());
            Constants.putTransString("trans_doctor_phone", mTransInOutDoctorPhoneDIL.getRightText().toString());
            Constants.putTransString("trans_living_time", mTransInOutApplyInTimeDaL.getRightText());

            Intent intent = new Intent(this, TransDetailActivity.class);
            // isFromNet=false tells the detail screen to build its content from the trans store
            // values just written, not from a server record.
            intent.putExtra("isFromNet", false);
            intent.putExtra("status", "提交");
            startActivity(intent);
        }
    }

    @OnClick(R.id.mTransInOutGoInHospitalDaL)
    public void showHospitalList() {
        // The dialog items are copied from hospitalList in the same order, so which is also a
        // valid index into hospitalIDList.
        CharSequence[] items = new CharSequence[hospitalList.size()];
        for (int i = 0; i < hospitalList.size(); i++) {
            items[i] = hospitalList.get(i);
        }
        singleChooseDialogMaker(mContext, "选择医院", items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                mTransInOutGoInHospitalDaL.setRightText(text.toString());
                // Departments belong to the old hospital, so they are cleared before the new
                // fetch; until it returns, next() refuses to continue.
                departmentList.clear();
                departmentIDList.clear();
                mTransInOutGoInDepartmentDaL.setRightText("");
                getDepartmentsList(hospitalIDList.get(which));
            }
        });
    }

    @OnClick(R.id.mTransInOutGoInDepartmentDaL)
    public void showDepartmentList() {
        // With an empty departmentList the chooser opens with no items, and the row keeps its
        // current text.
        CharSequence[] items = new CharSequence[departmentList.size()];
        for (int i = 0; i < departmentList.size(); i++) {
            items[i] = departmentList.get(i);
        }

        singleChooseDialogMaker(mContext, "选择科室", items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                mTransInOutGoInDepartmentDaL.setRightText(text.toString());
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_apply_inout_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .title("")
                .content("")
                .build();
        mNavigationCenterTxt.setText("转入转出信息填写");
        mTransInOutGoOutHospitalDaL.setRightText(FJZL_AppConfig.UnitName);
        mTransInOutGoOutDepartmentsDaL.setRightText(FJZL_AppConfig.SectionName);
        // Doctor fields are prefilled from earlier stored values, so returning to this screen
        // keeps what was entered.
        mTransInOutDoctorNameDIL.setRightText(Constants.getTransString("trans_doctor_name"));
        mTransInOutDoctorPhoneDIL.setRightText(Constants.getTransString("trans_doctor_phone"));
        // The apply-time row is hidden, but its text is still saved by next(), so it must hold a
        // valid default.
        mTransInOutApplyInTimeDaL.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        String today = "" + c.get(Calendar.YEAR)
                + "年"
                + (c.get(Calendar.MONTH) + 1)//month is 0-based
                + "月"
                + c.get(Calendar.DAY_OF_MONTH)
                + "日";
        // A previously stored time takes precedence; today's date is used only when the stored
        // value is empty.
        mTransInOutApplyInTimeDaL.setRightText(TextUtils.isEmpty(Constants.getTransString("trans_living_time")) ?
                today : Constants.getTransString("trans_living_time"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fetch shows the dialog created in initView, so initView must have run before this.
        getHospitalList();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

    }

    /**
     * Seeds the date picker; it starts as the current moment until the user picks a date.
     */
    private Date mDate = new Date();

    //医院列表成功
    private void fillHospitalList(List<TransHospitalModel.InHosListBean> hospitals) {
        // New list instances replace the old ones, keeping names and IDs aligned. IDs are turned
        // into strings because next() stores strings.
        hospitalList = new ArrayList<>();
        hospitalIDList = new ArrayList<>();
        for (int i = 0; i < hospitals.size(); i++) {
            hospitalList.add(hospitals.get(i).getHospital_name());
            hospitalIDList.add(hospitals.get(i).getHospital_id() + "");
        }
        // The first hospital is preselected and its departments are fetched at once. With an empty
        // response nothing is selected, and next() reports the missing lists.
        if (hospitalList.size() > 0) {
            mTransInOutGoInHospitalDaL.setRightText(hospitalList.get(0));
            getDepartmentsList(hospitalIDList.get(0));
        }
    }

    //科室列表成功
    private void fillDepartmentsList(List<TransDepartmentModel.ListBean> departments) {
        departmentList = new ArrayList<>();
        departmentIDList = new ArrayList<>();
        for (int i = 0; i < departments.size(); i++) {
            departmentList.add(departments.get(i).getDepartment_name());
            departmentIDList.add(departments.get(i).getDepartment_id() + "");
        }
        // Preselects the first department so the form is valid without opening the chooser.
        if (departmentList.size() > 0) {
            mTransInOutGoInDepartmentDaL.setRightText(departmentList.get(0));
        }
    }

    @SuppressWarnings("unchecked")
    private void getHospitalList() {
        dialog.setTitle("获取医院列表");
        dialog.setContent("请稍候");
        dialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("token", FJZL_AppConfig.Token);
        // makeNewObj parses the JSON response into a TransHospitalModel with Gson; doThis then
        // receives that object and fills the lists. Both callbacks dismiss the progress dialog.
        new NormalTask<>(Constants.getTransUrl(), "api.turn.hospital.relation", this, new TaskListener<TransHospitalModel>() {
            @Override
            public void doThis(TransHospitalModel result) {
                dialog.dismiss();
                fillHospitalList(result.getInHosList());
            }

            @Override
            public TransHospitalModel makeNewObj(JSONObject resp) {
                dialog.dismiss();
                Gson gson = new Gson();
                return gson.fromJson(JSONObjectInstrumentation.toString(resp), TransHospitalModel.class);
            }
        }).hasParams(false).startNew(bundle);
    }

    @SuppressWarnings("unchecked")
    private void getDepartmentsList(String id) {
        dialog.setTitle("获取科室列表");
        dialog.setContent("请稍候");
        dialog.show();
        Bundle bundle = new Bundle();
        // The request is scoped to the chosen hospital through its ID from hospitalIDList.
        bundle.putString("hospital_id", id);
        bundle.putString("token", FJZL_AppConfig.Token);
        new NormalTask<>(Constants.getTransUrl(), "api.transfer.department.list", this, new TaskListener<TransDepartmentModel>() {
            @Override
            public void doThis(TransDepartmentModel result) {
                dialog.dismiss();
                fillDepartmentsList(result.getList());
            }

            @Override
            public TransDepartmentModel makeNewObj(JSONObject resp) {
                dialog.dismiss();
                Gson gson = new Gson();
                return gson.fromJson(JSONObjectInstrumentation.toString(resp), TransDepartmentModel.class);
            }
        }).hasParams(false).startNew(bundle);
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();// 用于bonree数据调用，勿删
        super.onStop();
        // Dismisses a progress dialog that is still showing so it is not left open while the
        // activity is stopped, for example when a fetch has not returned.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
