/*
 * Collects a patient's basic details on a form screen, checks them when the next button is
 * pressed, and hands them on through the trans string store in Constants. initView refills every
 * field from that store, so reopening the screen shows what was last saved. next runs its checks
 * in a fixed order and shows one message through Trace at the first failure. Only when every check
 * passes does it write all values and the sex label to the store and open TransIllnessActivity.
 * The view fields are assigned by TransBasicActivity_ViewBinding.
 */
package zj.health.remote.trans_apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.agent.android.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.trans_apply.util.NormalUtils;
import zj.health.remote.trans_apply.util.RegexUtils;
import zj.health.remote.trans_apply.util.Trace;
import zj.health.remote.trans_apply.widget.DataInputLayout;

@Instrumented
public class TransBasicActivity extends MyBaseActivity {
    @BindView(R.id.mApplyBasicAddressDaL)
    DataInputLayout mApplyBasicAddressDaL;

    @BindView(R.id.mApplyBasicAgeDaL)
    DataInputLayout mApplyBasicAgeDaL;

    @BindView(R.id.mApplyBasicCaseIdDaL)
    DataInputLayout mApplyBasicCaseIdDaL;

    @BindView(R.id.mApplyBasicDayEdt)
    EditText mApplyBasicDayEdt;

    @BindView(R.id.mApplyBasicMonthEdt)
    EditText mApplyBasicMonthEdt;

    @BindView(R.id.mApplyBasicNameDaL)
    DataInputLayout mApplyBasicNameDaL;

    @BindView(R.id.mApplyBasicPhoneDaL)
    DataInputLayout mApplyBasicPhoneDaL;

    @BindView(R.id.mApplyBasicRelationPhoneDaL)
    DataInputLayout mApplyBasicRelationPhoneDaL;

    @BindView(R.id.mApplyBasicSex1RaB)
    RadioButton mApplyBasicSex1RaB;

    @BindView(R.id.mApplyBasicSex2RaB)
    RadioButton mApplyBasicSex2RaB;

    @BindView(R.id.mApplyBasicUserIdDaL)
    DataInputLayout mApplyBasicUserIdDaL;

    @BindView(R.id.mApplyBasicYearEdt)
    EditText mApplyBasicYearEdt;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * The checks run in this order: emoji in any field, name, sex, ID card, birth date, age,
     * phone, then family phone. Case id and address are never checked for emptiness. Each branch
     * ends the method after a single message, so the user sees only the first problem.
     */
    @OnClick(R.id.mApplyBasicBtn)
    public void next() {
        String CaseId = this.mApplyBasicCaseIdDaL.getRightText().toString();
        String Name = this.mApplyBasicNameDaL.getRightText().toString();
        String UserId = this.mApplyBasicUserIdDaL.getRightText().toString();
        String Add = this.mApplyBasicAddressDaL.getRightText().toString();
        String Phone = this.mApplyBasicPhoneDaL.getRightText().toString();
        String RelationPhone = this.mApplyBasicRelationPhoneDaL.getRightText().toString();

        String Year = this.mApplyBasicYearEdt.getText().toString();
        String Month = this.mApplyBasicMonthEdt.getText().toString();
        String Day = this.mApplyBasicDayEdt.getText().toString();
        String Age = this.mApplyBasicAgeDaL.getRightText().toString();

        // The ten values are joined into one string so that a single hasEmoji call covers every
        // field, including the optional ones.
        if (NormalUtils.hasEmoji(CaseId + Name + UserId + Add + Phone + RelationPhone + Year + Month + Day + Age)) {
            // 特殊表情
            Trace.show(this,"请不要输入emoji表情");
        } else if (TextUtils.isEmpty(Name)) {
            Trace.show(this,"请填写患者姓名");
        } else if (!this.mApplyBasicSex1RaB.isChecked() && !this.mApplyBasicSex2RaB.isChecked()) {
            Trace.show(this,"请选择性别");
        } else if (TextUtils.isEmpty(UserId)) {
            Trace.show(this,"请填写身份证号");
        } else {
            // 判断身份证
            if (!RegexUtils.isIDCard18(this.mApplyBasicUserIdDaL.getRightText())) {
                Trace.show(this,"请填写正确身份证号");
            } else {
                // 判断出生日期
                if (!TextUtils.isEmpty(Year + Month + Day)) {
                    if (TextUtils.isEmpty(Year) || TextUtils.isEmpty(Month) || TextUtils.isEmpty(Day)) {
                        Trace.show(this,"请将出生日期填写完整");
                        return;
                    }

                    // A month or day below 10 gets a leading zero so the string has a yyyy-MM-dd
                    // shape. For example, year 1990, month "3" and day "5" become "1990-03-05",
                    // while "03" is left alone because it already starts with 0. The padded values
                    // are also the ones stored below.
                    int tmpMonth = Integer.parseInt(Month);
                    int tmpDay = Integer.parseInt(Day);
                    if (tmpMonth < 10 && !Month.startsWith("0")) {
                        Month = "0" + Month;
                    }
                    if (tmpDay < 10 && !Day.startsWith("0")) {
                        Day = "0" + Day;
                    }

                    if (!RegexUtils.isDate(Year + "-" + Month + "-" + Day)) {
                        Trace.show(this, "请填写正确的出生日期");
                        return;
                    }
                }

                // 判断年龄
                if (TextUtils.isEmpty(Age)) {
                    Trace.show(this,"请填写年龄");
                } else {
                    // The phone has no separate emptiness check; it goes straight to
                    // isMobileSimple.
                    if (!RegexUtils.isMobileSimple(mApplyBasicPhoneDaL.getRightText())) {
                        Trace.show(this,"请填写正确的联系电话");
                    } else {
                        if (TextUtils.isEmpty(RelationPhone)) {
                            Trace.show(this,"请填写家人联系方式");
                        } else {
                            if (!RegexUtils.isMobileSimple(mApplyBasicRelationPhoneDaL.getRightText())) {
                                Trace.show(this, "请填写正确的家人联系方式");
                            } else {
                                // Each value is written under its own trans key, and initView
                                // reads it back with the same key. The key strings must therefore
                                // match in both methods.
                                Constants.putTransString("trans_hospitalization_id", CaseId);
                                Constants.putTransString("trans_name", Name);
                                Constants.putTransString("trans_id_card", UserId);
                                Constants.putTransString("trans_year", Year);
                                Constants.putTransString("trans_month", Month);
                                Constants.putTransString("trans_day", Day);
                                Constants.putTransString("trans_age", Age);
                                Constants.putTransString("trans_address", Add);
                                Constants.putTransString("trans_phone", Phone);
                                Constants.putTransString("trans_other_phone", RelationPhone);

                                // The stored sex is the label text of the checked radio button,
                                // not an index. initView compares that text with "男" and "女" to
                                // restore the choice.
                                if (this.mApplyBasicSex1RaB.isChecked()) {
                                    Constants.putTransString("trans_sex", this.mApplyBasicSex1RaB.getText().toString());
                                } else if (this.mApplyBasicSex2RaB.isChecked()) {
                                    Constants.putTransString("trans_sex", this.mApplyBasicSex2RaB.getText().toString());
                                }

                                // finish is not called here, so this screen stays on the back
                                // stack beneath the illness screen.
                                startActivity(new Intent(this, TransIllnessActivity.class));
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    protected int provideContentViewId() {return R.layout.activity_apply_basic;}

    @Override
    protected void initEvent(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mNavigationCenterTxt.setText("患者基本信息填写");

        // Refilling each field from the store keeps edits when the screen is left and reopened.
        // Month and day come back zero-padded if they were saved after padding.
        mApplyBasicCaseIdDaL.setRightText(Constants.getTransString("trans_hospitalization_id"));
        mApplyBasicNameDaL.setRightText(Constants.getTransString("trans_name"));
        mApplyBasicUserIdDaL.setRightText(Constants.getTransString("trans_id_card"));
        mApplyBasicYearEdt.setText(Constants.getTransString("trans_year"));
        mApplyBasicMonthEdt.setText(Constants.getTransString("trans_month"));
        mApplyBasicDayEdt.setText(Constants.getTransString("trans_day"));
        mApplyBasicAgeDaL.setRightText(Constants.getTransString("trans_age"));
        mApplyBasicAddressDaL.setRightText(Constants.getTransString("trans_address"));
        mApplyBasicPhoneDaL.setRightText(Constants.getTransString("trans_phone"));
        mApplyBasicRelationPhoneDaL.setRightText(Constants.getTransString("trans_other_phone"));
        // toggle checks the matching button. A stored value equal to neither literal leaves both
        // buttons unchecked, so next will ask for the sex again.
        if (Constants.getTransString("trans_sex").equals("男")) {
            mApplyBasicSex1RaB.toggle();
        } else if (Constants.getTransString("trans_sex").equals("女")) {
            mApplyBasicSex2RaB.toggle();
        }
    }
}
