/*
 * Shows and edits the patient-condition step of a transfer application. initView marks every
 * choice button unselected through its view tag, builds a StateButtonUtil from two colours and
 * groups the buttons into single-choice sets. initData then refills every field and selection from
 * strings held in Constants under "trans_*" keys. The isolation group uses this class's own
 * radioStyle, whose clicks also drive anim to expand or collapse the free-text panel for the fifth
 * isolation option. next validates the text, writes every field and selection back to the same
 * keys and opens TransInOutMsgActivity.
 */
package zj.health.remote.trans_apply;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import zj.health.remote.R;

import zj.health.remote.base.Constants;
import zj.health.remote.trans_apply.util.NormalUtils;
import zj.health.remote.trans_apply.util.Trace;
import zj.health.remote.trans_apply.widget.DataInputLayout;
import zj.health.remote.trans_apply.widget.DisplayUtil;
import zj.health.remote.trans_apply.widget.StateButton;
import zj.health.remote.trans_apply.widget.StateButtonUtil;

/**
 * Views are injected by TransIllnessActivity_ViewBinding. Each StateButton and the require-content
 * panel keep a Boolean in their view tag, which radioStyle and anim read with unboxing casts.
 */
@Instrumented
public class TransIllnessActivity extends MyBaseActivity {

    @BindView(R.id.mApplyIllnessBEdt)
    EditText mApplyIllnessBEdt;
    @BindView(R.id.mApplyIllnessComplaintTxt)
    EditText mApplyIllnessComplaintTxt;
    @BindView(R.id.mApplyIllnessConditionEdt)
    EditText mApplyIllnessConditionEdt;
    @BindView(R.id.mApplyIllnessDangerLevel1StB)
    StateButton mApplyIllnessDangerLevel1StB;
    @BindView(R.id.mApplyIllnessDangerLevel2StB)
    StateButton mApplyIllnessDangerLevel2StB;
    @BindView(R.id.mApplyIllnessDangerLevel3StB)
    StateButton mApplyIllnessDangerLevel3StB;
    @BindView(R.id.mApplyIllnessDiagnosisTxt)
    EditText mApplyIllnessDiagnosisTxt;
    @BindView(R.id.mApplyIllnessIsolationRequirements1StB)
    StateButton mApplyIllnessIsolationRequirements1StB;
    @BindView(R.id.mApplyIllnessIsolationRequirements2StB)
    StateButton mApplyIllnessIsolationRequirements2StB;
    @BindView(R.id.mApplyIllnessIsolationRequirements3StB)
    StateButton mApplyIllnessIsolationRequirements3StB;
    @BindView(R.id.mApplyIllnessIsolationRequirements4StB)
    StateButton mApplyIllnessIsolationRequirements4StB;
    @BindView(R.id.mApplyIllnessIsolationRequirements5StB)
    StateButton mApplyIllnessIsolationRequirements5StB;
    @BindView(R.id.mApplyIllnessOtherRequirementsEdt)
    EditText mApplyIllnessOtherRequirementsEdt;
    @BindView(R.id.mApplyIllnessPDIL)
    DataInputLayout mApplyIllnessPDIL;
    @BindView(R.id.mApplyIllnessRDIL)
    DataInputLayout mApplyIllnessRDIL;
    @BindView(R.id.mApplyIllnessRequireContentEdt)
    EditText mApplyIllnessRequireContentEdt;
    /**
     * The tag on this panel records whether it is expanded (true) or collapsed (false). anim flips
     * it when it starts an animation, so the tag holds the target state rather than the current
     * mid-animation height.
     */
    @BindView(R.id.mApplyIllnessRequireContentLiL)
    LinearLayout mApplyIllnessRequireContentLiL;
    @BindView(R.id.mApplyIllnessSEdt)
    EditText mApplyIllnessSEdt;
    /**
     * Unlike the P and R rows, this one is declared as a plain EditText, so it is filled and read
     * with setText and getText rather than the right-text accessors.
     */
    @BindView(R.id.mApplyIllnessTDIL)
    EditText mApplyIllnessTDIL;
    @BindView(R.id.mApplyIllnessTurnOutReasonEdt)
    EditText mApplyIllnessTurnOutReasonEdt;
    @BindView(R.id.mApplyIllnessAssessment1StB)
    StateButton mApplyIllnessAssessment1StB;
    @BindView(R.id.mApplyIllnessAssessment2StB)
    StateButton mApplyIllnessAssessment2StB;
    @BindView(R.id.mApplyTransportTool1StB)
    StateButton mApplyTransportTool1StB;
    @BindView(R.id.mApplyTransportTool2StB)
    StateButton mApplyTransportTool2StB;
    /**
     * Created in initView and used by radioStyle, anim's callers and initData, so it must exist
     * before initData runs or any button is clicked.
     */
    private StateButtonUtil util;//帮助类

    @Override
    protected int provideContentViewId() {
        return zj.health.remote.R.layout.activity_apply_illness;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNavigationCenterTxt.setText("患者病情信息填写");

        // Every tag starts false before any click or anim call, because those casts unbox getTag()
        // and a null tag would throw NullPointerException.
        mApplyIllnessDangerLevel1StB.setTag(false);
        mApplyIllnessDangerLevel2StB.setTag(false);
        mApplyIllnessDangerLevel3StB.setTag(false);

        mApplyIllnessAssessment1StB.setTag(false);
        mApplyIllnessAssessment2StB.setTag(false);

        mApplyIllnessIsolationRequirements1StB.setTag(false);
        mApplyIllnessIsolationRequirements2StB.setTag(false);
        mApplyIllnessIsolationRequirements3StB.setTag(false);
        mApplyIllnessIsolationRequirements4StB.setTag(false);
        mApplyIllnessIsolationRequirements5StB.setTag(false);
        mApplyIllnessRequireContentLiL.setTag(false);

        mApplyTransportTool1StB.setTag(false);
        mApplyTransportTool2StB.setTag(false);

        int normal = getResources().getColor(zj.health.remote.R.color.grayDADADA);
        int press = getResources().getColor(zj.health.remote.R.color.colorAccent);

        util = new StateButtonUtil(normal, press);

        // Gives the isolation group a default choice before any stored value is read; initData may
        // override it.
        util.set(mApplyIllnessIsolationRequirements1StB);

        util.radioStyle(mApplyIllnessDangerLevel1StB, mApplyIllnessDangerLevel2StB, mApplyIllnessDangerLevel3StB);
        util.radioStyle(mApplyIllnessAssessment1StB, mApplyIllnessAssessment2StB);
        // The isolation group goes through this class's radioStyle instead of util.radioStyle,
        // because its clicks must also call anim to show or hide the panel for option 5.
        radioStyle(mApplyIllnessIsolationRequirements1StB, mApplyIllnessIsolationRequirements2StB, mApplyIllnessIsolationRequirements3StB, mApplyIllnessIsolationRequirements4StB, mApplyIllnessIsolationRequirements5StB);
        util.radioStyle(mApplyTransportTool1StB, mApplyTransportTool2StB);
    }

    /**
     * Makes the given buttons one single-choice group. On a click, if the clicked button's tag is
     * still false, every other button in the group is set false; then the clicked one is set true
     * and anim is called with 150 dp converted to pixels. Clicking a button that is already
     * selected skips the clearing loop and only sets it true again. CrashTrail records the click
     * before any state changes.
     */
    public void radioStyle(final StateButton... btns) {
        for (StateButton btn : btns) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, TransIllnessActivity.class);
                    if (!(boolean) view.getTag()) {
                        for (StateButton btn : btns) {
                            if (btn.getId() != view.getId())
                                util.set(btn, false);
                        }
                    }
                    util.set((StateButton) view, true);
                    // anim runs on every click and decides by itself whether the panel must move.
                    // For example, a click on options 1 to 4 while the panel is closed leaves it
                    // as it is.
                    anim(view.getId(), DisplayUtil.dp2px(mContext, 150));
                }
            });
        }
    }

    /**
     * Expands the panel from 0 to height when id is option 5, the panel is marked closed and
     * option 5's tag is true. Collapses it from height to 0 when id is another option, the panel
     * is marked open and option 5's tag is false. Otherwise it returns without animating. Example:
     * panel closed, user taps option 5, so it expands; the user taps option 2, so it collapses;
     * tapping option 5 while already open matches neither branch.
     */
    private void anim(int id, float height) {
        ValueAnimator valueAnimator;
        if (id == mApplyIllnessIsolationRequirements5StB.getId() && !(boolean) mApplyIllnessRequireContentLiL.getTag() && (boolean) mApplyIllnessIsolationRequirements5StB.getTag()) {
            valueAnimator = ValueAnimator.ofFloat(0, height);
            mApplyIllnessRequireContentLiL.setTag(true);
        } else if (id != mApplyIllnessIsolationRequirements5StB.getId() && (boolean) mApplyIllnessRequireContentLiL.getTag() && !(boolean) mApplyIllnessIsolationRequirements5StB.getTag()) {
            valueAnimator = ValueAnimator.ofFloat(height, 0);
            mApplyIllnessRequireContentLiL.setTag(false);
        } else {
            return;
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame truncates the animated float to whole pixels and writes it as the
                // layout height. requestLayout is needed because changing LayoutParams alone does
                // not re-measure the view.
                mApplyIllnessRequireContentLiL.getLayoutParams().height = ((Float) (animation.getAnimatedValue())).intValue();
                mApplyIllnessRequireContentLiL.requestLayout();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mApplyIllnessComplaintTxt.setText(Constants.getTransString("trans_main_tell"));
        mApplyIllnessDiagnosisTxt.setText(Constants.getTransString("trans_main_diagnosis"));
        mApplyIllnessTDIL.setText(Constants.getTransString("trans_vital_signs_t"));
        mApplyIllnessPDIL.setRightText(Constants.getTransString("trans_vital_signs_p"));
        mApplyIllnessRDIL.setRightText(Constants.getTransString("trans_vital_signs_r"));
        mApplyIllnessBEdt.setText(Constants.getTransString("trans_vital_signs_b"));
        mApplyIllnessSEdt.setText(Constants.getTransString("trans_vital_signs_s"));
        mApplyIllnessConditionEdt.setText(Constants.getTransString("trans_illness"));
        mApplyIllnessTurnOutReasonEdt.setText(Constants.getTransString("trans_reason"));

        // Empty text or the first label selects option 1, and the other two labels select option 2
        // or 3. Any other non-empty text leaves this method setting no danger-level button.
        String degree = Constants.getTransString("trans_danger_level");
        if (TextUtils.isEmpty(degree) || degree.equals("病情平缓"))
            util.set(mApplyIllnessDangerLevel1StB);
        else if (degree.equals("急症")) {
            util.set(mApplyIllnessDangerLevel2StB);
        } else if (degree.equals("危重症")) {
            util.set(mApplyIllnessDangerLevel3StB);
        }

        // Assessment and tool use their first button for empty text or the first label and their
        // second button for anything else. An unrecognised value therefore lands on the second
        // button.
        String assessment = Constants.getTransString("trans_assessment");
        if (TextUtils.isEmpty(assessment) || assessment.equals("适合转运"))
            util.set(mApplyIllnessAssessment1StB);
        else
            util.set(mApplyIllnessAssessment2StB);

        String tool = Constants.getTransString("trans_tool");
        if (TextUtils.isEmpty(tool) || tool.equals("自己转运"))
            util.set(mApplyTransportTool1StB);
        else
            util.set(mApplyTransportTool2StB);

        // The stored content is what next saved: empty for the "无" choice, a preset label for
        // options 2 to 4, or the user's own text for option 5. Empty content leaves option 1
        // selected. Free text that equals one of the three labels comes back as that preset
        // button, not as option 5.
        String content = Constants.getTransString("trans_require_content");
        if (!TextUtils.isEmpty(content)) {
            util.set(mApplyIllnessIsolationRequirements1StB);
            switch (content) {
                case "接触":
                    util.set(mApplyIllnessIsolationRequirements2StB);
                    break;
                case "飞沫":
                    util.set(mApplyIllnessIsolationRequirements3StB);
                    break;
                case "空气":
                    util.set(mApplyIllnessIsolationRequirements4StB);
                    break;
                default:
                    util.set(mApplyIllnessIsolationRequirements5StB);
                    // anim opens the panel only when option 5's tag is true and the panel's tag is
                    // still false from initView, which is the state expected right after option 5
                    // is selected at load.
                    anim(mApplyIllnessIsolationRequirements5StB.getId(), DisplayUtil.dp2px(mContext, 150));
                    mApplyIllnessRequireContentEdt.setText(Constants.getTransString("trans_require_content"));
                    break;
            }
        }

        mApplyIllnessOtherRequirementsEdt.setText(Constants.getTransString("trans_temp3"));
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: emoji anywhere in the
     * joined fields, an empty complaint, an empty diagnosis, a condition over 1024 characters, a
     * reason over 1024 characters, and other requirements over 64 characters. Example: a
     * 1025-character condition with a complaint and diagnosis filled shows only the condition
     * message, and nothing is saved. Vital-sign fields are stored without checks.
     */
    @OnClick(zj.health.remote.R.id.mApplyIllnessBtn)
    public void next() {
        String Complaint = mApplyIllnessComplaintTxt.getText().toString();
        String Diagnosis = mApplyIllnessDiagnosisTxt.getText().toString();
        String TD = mApplyIllnessTDIL.getText().toString();
        String PD = mApplyIllnessPDIL.getRightText().toString();
        String RD = mApplyIllnessRDIL.getRightText().toString();
        String BE = mApplyIllnessBEdt.getText().toString();
        String SE = mApplyIllnessSEdt.getText().toString();
        String Condition = mApplyIllnessConditionEdt.getText().toString();
        String TurnOutReason = mApplyIllnessTurnOutReasonEdt.getText().toString();
        String RequireContent = mApplyIllnessRequireContentEdt.getText().toString();
        String OtherRequirements = mApplyIllnessOtherRequirementsEdt.getText().toString();
        // RequireContent is part of the emoji check even when the panel is collapsed and option 5
        // is not selected.
        if (NormalUtils.hasEmoji(Complaint + Diagnosis + TD + PD + RD + BE + SE + Condition + TurnOutReason + RequireContent + OtherRequirements)) {
            Trace.show(TransIllnessActivity.this, "请不要输入emoji表情");
        } else if (TextUtils.isEmpty(Complaint)) {
            Trace.show(TransIllnessActivity.this, "请填写主诉");
        } else if (TextUtils.isEmpty(Diagnosis)) {
            Trace.show(TransIllnessActivity.this, "请填写主要诊断");
        } else if (Condition.length() > 1024) {
            Trace.show(TransIllnessActivity.this, "病情简述过长，请进行精简");
        } else if (TurnOutReason.length() > 1024) {
            Trace.show(TransIllnessActivity.this, "转出理由过长，请进行精简");
        } else if (OtherRequirements.length() > 64) {
            Trace.show(TransIllnessActivity.this, "其他要求过长，请进行精简");
        } else {
            Constants.putTransString("trans_main_tell", Complaint);
            Constants.putTransString("trans_main_diagnosis", Diagnosis);
            Constants.putTransString("trans_vital_signs_t", TD);
            Constants.putTransString("trans_vital_signs_p", PD);
            Constants.putTransString("trans_vital_signs_r", RD);
            Constants.putTransString("trans_vital_signs_b", BE);
            Constants.putTransString("trans_vital_signs_s", SE);
            Constants.putTransString("trans_illness", Condition);
            Constants.putTransString("trans_reason", TurnOutReason);
            // The strings from getStatesTrue are stored unchanged, so they must match the labels
            // that initData compares against.
            String degree = StateButtonUtil.getStatesTrue(mApplyIllnessDangerLevel1StB, mApplyIllnessDangerLevel2StB, mApplyIllnessDangerLevel3StB);
            Constants.putTransString("trans_danger_level", degree);
            String assessment = StateButtonUtil.getStatesTrue(mApplyIllnessAssessment1StB, mApplyIllnessAssessment2StB);
            Constants.putTransString("trans_assessment", assessment);
            String tool = StateButtonUtil.getStatesTrue(mApplyTransportTool1StB, mApplyTransportTool2StB);
            Constants.putTransString("trans_tool", tool);
            String requirements = StateButtonUtil.getStatesTrue(mApplyIllnessIsolationRequirements1StB, mApplyIllnessIsolationRequirements2StB,
                    mApplyIllnessIsolationRequirements3StB, mApplyIllnessIsolationRequirements4StB, mApplyIllnessIsolationRequirements5StB);
            // Isolation is stored under two keys: a flag of "0" for the "无" choice and "1" for any
            // other choice, and a content string. The content is empty, the panel text for "其他",
            // or the chosen preset itself. initData reverses this mapping.
            switch (requirements) {
                case "无":
                    Constants.putTransString("trans_isolation_requirements", "0");
                    Constants.putTransString("trans_require_content", "");
                    break;
                case "其他":
                    Constants.putTransString("trans_isolation_requirements", "1");
                    Constants.putTransString("trans_require_content", mApplyIllnessRequireContentEdt.getText().toString());
                    break;
                default:
                    Constants.putTransString("trans_isolation_requirements", "1");
                    Constants.putTransString("trans_require_content", requirements);
                    break;
            }
            Constants.putTransString("trans_temp3", mApplyIllnessOtherRequirementsEdt.getText().toString());
            // This activity is not finished here, so going back returns to it with the values just
            // saved.
            startActivity(new Intent(TransIllnessActivity.this, TransInOutMsgActivity.class));
        }
    }
}
